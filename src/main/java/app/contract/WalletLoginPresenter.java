/*
 * Presenter contract bound to WalletLoginView, for loading wallet detail by user id and starting a
 * withdrawal with a trade password and an amount.
 */
package app.contract;

import app.mvp.PresenterView;

public interface WalletLoginPresenter extends PresenterView<WalletLoginView> {

    void loadWalletDetail(int userId);

    /**
     * Mirrors WalletLoginApi.withdrawFil; the result reaches WalletLoginView.showFilWithdrawResult.
     */
    void withdrawFil(int userId, String tradePassword, String amount);

}
