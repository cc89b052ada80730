package app.contract;

import app.mvp.PresenterView;

//取现相关的接口
public interface WithdrawPresenter2 extends PresenterView<WithdrawView> {

    /**
     * The third argument is content here but sponsor in WithdrawApi.getWithdrawList.
     */
    void loadWithdrawList(int pageNum, int row, String  content);

}
