package android.support.v4.car;

/**
 * Shows the title view that the state set last asks for.
 */
public class TitlePresenter {

    public interface Callback {
        void onCallbackToFirstView();

        void onCallbackToSecondView();

        void onStartPermissionCheck();
    }

    private final Callback callback;
    private TitleState state;

    public TitlePresenter(Callback callback) {
        this.callback = callback;
    }

    public void setTitleState(TitleState state) {
        this.state = state;
    }

    public void start() {
        state.show(callback);
    }
}
