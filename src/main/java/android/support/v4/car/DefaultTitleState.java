package android.support.v4.car;

/**
 * The app's name, when collapsed or idle.
 */
public class DefaultTitleState implements TitleState {

    @Override
    public void show(TitlePresenter.Callback callback) {
        callback.onCallbackToFirstView();
    }
}
