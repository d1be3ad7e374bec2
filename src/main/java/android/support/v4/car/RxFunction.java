package android.support.v4.car;

import io.reactivex.functions.Function;

public interface RxFunction<T, R> extends Function<T, R> {
}
