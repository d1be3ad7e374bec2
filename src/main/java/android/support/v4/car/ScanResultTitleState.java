package android.support.v4.car;

/**
 * The scan's result, once it is done.
 */
public class ScanResultTitleState implements TitleState {

    @Override
    public void show(TitlePresenter.Callback callback) {
        callback.onCallbackToSecondView();
    }
}
