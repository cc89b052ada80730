/*
 * View callbacks a presenter uses to show a message or a loading state.
 */
package app.mvp;

public interface LoadingView {
    void showMessage(String message);

    void showLoading();
}
