package app.contract;

import app.mvp.PresenterView;

/**
 * Withdrawal, renewal order and tx detail requests. Results go to a LoginTxViewContract view.
 */
public interface LoginViewContract extends PresenterView<LoginTxViewContract> {
    //presenter 下的方法
    void submitRenewOrder(int userId, String type, String num);
    void getTxDetail(int userId);
    void submitWithdraw(int userId, String money);
}
