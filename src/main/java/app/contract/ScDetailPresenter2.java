package app.contract;

import app.mvp.PresenterView;

public interface ScDetailPresenter2 extends PresenterView<ScDetailView> {

    /**
     * Both loads take id and type; results reach ScDetailView separately.
     */
    void loadScDetail(int id, int type);

    void loadScInfo(int id, int type);

}
