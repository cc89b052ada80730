package app.contract;

import app.mvp.PresenterView;

//短信登录
public interface SmsPresenter extends PresenterView<SmsView> {

    void verifyCode(String code, String cookieCode);

    void sendTradePasswordCode(int userId);

    /**
     * Mirrors SmsApi.sendWalletCode; both take the userId.
     */
    void sendWalletCode(int userId);

}
