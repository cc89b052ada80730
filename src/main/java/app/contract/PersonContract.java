package app.contract;

import app.mvp.PresenterView;

/**
 * Presenter for the person screen. Its view type is MainView.
 */
public interface PersonContract extends PresenterView<MainView>
{
    void onPersonLoaded(int userId);
}
