package app.contract;

import app.mvp.PresenterView;

public interface ScDetailPresenter2 extends PresenterView<ScDetailView> {

    /**
     * Both calls take userId and lockId; results reach ScDetailView separately.
     */
    void cancelLock(int userId, int lockId);

    void loadLockDetail(int userId, int lockId);

}
