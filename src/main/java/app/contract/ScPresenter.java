package app.contract;

import app.mvp.PresenterView;

public interface ScPresenter extends PresenterView<ScView> {

    /**
     * Mirrors ScApi.createLock argument for argument; results reach ScView.showLockCreated.
     */
    void createLock(int userId, String amount, int isContinue);

}
