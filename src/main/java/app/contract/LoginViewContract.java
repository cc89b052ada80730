package app.contract;

import app.mvp.PresenterView;

/**
 * Presenter entry points for login and tx detail. Results go to a LoginTxViewContract view.
 */
public interface LoginViewContract extends PresenterView<LoginTxViewContract> {
    //presenter 下的方法
    void loginByCode(int type, String phone, String code);
    void getTxDetail(int type);
    void loginByPhone(int userId, String walletPassword);
}
