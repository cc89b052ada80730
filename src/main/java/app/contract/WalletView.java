/*
 * Loading-capable view whose only own callback takes a WalletBean.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.WalletBean;

public interface WalletView extends LoadingView {

    void showWallet(WalletBean walletBean);

}
