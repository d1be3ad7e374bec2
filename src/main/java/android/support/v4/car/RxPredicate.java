package android.support.v4.car;

import io.reactivex.functions.Predicate;

public interface RxPredicate<T> extends Predicate<T> {
}
