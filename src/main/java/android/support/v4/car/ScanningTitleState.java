package android.support.v4.car;

/**
 * The scan's progress, while scanning.
 */
public class ScanningTitleState implements TitleState {

    @Override
    public void show(TitlePresenter.Callback callback) {
        callback.onCallbackToSecondView();
    }
}
