/*
 * Presenter that requests main data by userId for a MainViewCallback view.
 */
package app.contract;

import app.mvp.PresenterView;

public interface MainViewContract extends PresenterView<MainViewCallback>{
    void requestMain(int userId);
}
