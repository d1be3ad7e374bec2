/*
 * add() puts each disposable into one static CompositeDisposable that lives as long as the class
 * stays loaded.
 */
package android.support.v4.car;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps subscriptions that no single screen owns.
 */
public class RxDisposables {

    private static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    public static void add(Disposable disposable) {
        DISPOSABLES.add(disposable);
    }
}
