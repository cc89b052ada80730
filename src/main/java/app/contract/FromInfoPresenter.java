package app.contract;

import app.mvp.PresenterView;

public interface FromInfoPresenter extends PresenterView<FromInfoView> {

    void loadFromInfoDetail(int actId, int userId);

    /**
     * userId comes before actId here, the reverse of loadFromInfoDetail.
     */
    void loadFromStatus(int userId, int actId);

}
