package android.support.v4.car;

import io.reactivex.functions.Consumer;

public interface RxConsumer<T> extends Consumer<T> {
}
