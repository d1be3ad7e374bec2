package android.support.v4.car;

import io.reactivex.disposables.Disposable;

/**
 * A subscription that RxObservable or RxFlowable made.
 */
public class RxDisposable implements Disposable {

    private final Disposable disposable;

    RxDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void dispose() {
        disposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return disposable.isDisposed();
    }
}
