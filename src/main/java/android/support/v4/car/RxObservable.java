package android.support.v4.car;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * A thin wrapper that hands the work to an RxJava Observable.
 */
public class RxObservable<T> {

    private final Observable<T> observable;

    private RxObservable(Observable<T> observable) {
        this.observable = observable;
    }

    public static RxObservable<Long> interval(long initialDelay, long period, TimeUnit unit) {
        return new RxObservable<>(Observable.interval(initialDelay, period, unit));
    }

    public RxObservable<T> observeOn(Scheduler scheduler) {
        return new RxObservable<>(observable.observeOn(scheduler));
    }

    public RxObservable<T> subscribeOn(Scheduler scheduler) {
        return new RxObservable<>(observable.subscribeOn(scheduler));
    }

    public RxDisposable subscribe(RxConsumer<? super T> onNext) {
        return new RxDisposable(observable.subscribe(onNext));
    }

    public RxDisposable subscribe(RxConsumer<? super T> onNext, RxConsumer<? super Throwable> onError) {
        return new RxDisposable(observable.subscribe(onNext, onError));
    }
}
