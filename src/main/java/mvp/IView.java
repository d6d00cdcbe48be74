/*
 * Screen operations presenters call: toasts, a progress indicator, and requestDataFinish once an
 * answer arrives.
 */
package mvp;

/**
 * What a presenter may ask of its screen.
 */
public interface IView {
    void showToast(String message);

    void showToast(int resId);

    void showProgress();

    void showProgress(int resId, boolean cancelable, boolean outsideCancelable);

    void requestDataFinish();
}
