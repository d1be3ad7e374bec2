package android.support.v4.car;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

/**
 * A thin wrapper that hands the work to an RxJava Flowable.
 */
public class RxFlowable<T> {

    private final Flowable<T> flowable;

    private RxFlowable(Flowable<T> flowable) {
        this.flowable = flowable;
    }

    public static <T> RxFlowable<T> fromIterable(Iterable<T> source) {
        return new RxFlowable<>(Flowable.fromIterable(source));
    }

    public RxFlowable<T> delay(long delay, TimeUnit unit) {
        return new RxFlowable<>(flowable.delay(delay, unit));
    }

    public RxFlowable<T> filter(RxPredicate<? super T> predicate) {
        return new RxFlowable<>(flowable.filter(predicate));
    }

    public RxFlowable<List<T>> toList() {
        return new RxFlowable<>(flowable.toList().toFlowable());
    }

    public <R> RxFlowable<R> map(RxFunction<? super T, ? extends R> mapper) {
        return new RxFlowable<>(flowable.map(mapper));
    }

    public RxFlowable<T> subscribeOn(Scheduler scheduler) {
        return new RxFlowable<>(flowable.subscribeOn(scheduler));
    }

    public RxFlowable<T> observeOn(Scheduler scheduler) {
        return new RxFlowable<>(flowable.observeOn(scheduler));
    }

    public RxDisposable subscribe(RxConsumer<? super T> onNext, RxConsumer<? super Throwable> onError) {
        return new RxDisposable(flowable.subscribe(onNext, onError));
    }
}
