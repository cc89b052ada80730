package app.contract;

import app.mvp.PresenterView;

/**
 * Presenter for the home screen. Its view type is MainView.
 */
public interface PersonContract extends PresenterView<MainView>
{
    void requestMain(int userId);
}
