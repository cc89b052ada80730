package app.contract;

import app.mvp.PresenterView;

//取现相关的接口
public interface WithdrawPresenter2 extends PresenterView<WithdrawView> {

    /**
     * Mirrors WithdrawApi.getWithdrawList argument for argument.
     */
    void loadWithdrawList(int userId, int page, String month);

}
