package app.contract;

import app.mvp.PresenterView;

public interface ScPresenter extends PresenterView<ScView> {

    /**
     * Mirrors ScApi.getScList argument for argument; results reach ScView.showScList.
     */
    void loadScList(int id, String title, int type);

}
