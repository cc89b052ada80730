package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.WalletBean;

/**
 * Pairs with WalletPresenter2.loadWalletInfo; the result type matches WalletView.showWallet.
 */
public interface WalletApi extends UpdateListener {

    d.a.d_2<WalletBean> getWalletInfo(int adId);

}
