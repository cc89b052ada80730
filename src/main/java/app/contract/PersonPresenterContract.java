package app.contract;

import app.mvp.PresenterView;

/**
 * Presenter for the wallet address. Its view type is WalletAddressView.
 */
public interface PersonPresenterContract extends PresenterView<WalletAddressView>
{
    void loadWalletAddress(int userId);
    void saveWalletAddress(int userId, String walletAddress);
}
