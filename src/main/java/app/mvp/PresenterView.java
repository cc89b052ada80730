/*
 * Presenter contract bound to a LoadingView subtype through attachView, with an onEmpty callback.
 */
package app.mvp;

public interface PresenterView<V extends LoadingView> {
    void attachView(V view);

    void onEmpty();
}
