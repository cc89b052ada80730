/*
 * Presenter contract bound to WalletView, for loading wallet info by a single int id.
 */
package app.contract;

import app.mvp.PresenterView;

public interface WalletPresenter2 extends PresenterView<WalletView> {

    void loadWalletInfo(int adId);

}
