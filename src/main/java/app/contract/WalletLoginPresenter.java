package app.contract;

import app.mvp.PresenterView;

public interface WalletLoginPresenter extends PresenterView<WalletLoginView> {

    void loadWalletDetail(int userId);

    /**
     * Mirrors WalletLoginApi.walletLogin; the result reaches WalletLoginView.showWalletLogin.
     */
    void loadWalletLogin(int userId, String code, String method);

}
