package app.contract;

import app.mvp.PresenterView;

/**
 * Presenter for person data. Its view type is WalletAddressView.
 */
public interface PersonPresenterContract extends PresenterView<WalletAddressView>
{
    void onPersonRequest(int userId);
    void onPersonSaved(int userId, String equals);
}
