/*
 * Presenter for a WalletViewContract view, with one request method for each of the three results.
 */
package app.contract;

import app.mvp.PresenterView;

public interface WalletPresenterContract extends PresenterView<WalletViewContract>
{
    void requestWalletAddress(int userId);
    void requestMine(int userId);
    void requestShare(int userId);
}
