package android.support.v4.car;

/**
 * One state of the home screen's title.
 */
public interface TitleState {

    void show(TitlePresenter.Callback callback);
}
