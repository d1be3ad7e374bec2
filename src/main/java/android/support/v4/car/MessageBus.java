package android.support.v4.car;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Tagged messages between the scanners, the screens and the host. Every subscriber of a tag gets
 * each value, in subscription order, on the main thread through the main looper's queue, so a
 * value is never handled inside post().
 */
public class MessageBus {

    private static final Subject<Object[]> SUBJECT = PublishSubject.<Object[]>create().toSerialized();
    private static final Observable<Object[]> EVENTS = SUBJECT.observeOn(AndroidSchedulers.mainThread()).share();
    private static final CompositeDisposable SUBSCRIPTIONS = new CompositeDisposable();

    public static void post(String tag, Object value) {
        SUBJECT.onNext(new Object[]{tag, value});
    }

    @SuppressWarnings("unchecked")
    public static <T> void subscribe(final String tag, Consumer<T> consumer) {
        SUBSCRIPTIONS.add(EVENTS.filter(new Predicate<Object[]>() {
            @Override
            public boolean test(Object[] event) {
                return tag.equals(event[0]);
            }
        }).map(new Function<Object[], T>() {
            @Override
            public T apply(Object[] event) {
                return (T) event[1];
            }
        }).subscribe(consumer));
    }

    /**
     * Drops every subscriber.
     */
    public static void clear() {
        SUBSCRIPTIONS.clear();
    }
}
