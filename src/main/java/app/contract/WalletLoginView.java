/*
 * Loading-capable view with one callback for the WalletBean detail and a separate one for the
 * withdrawal result.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletBean;

public interface WalletLoginView extends LoadingView {

    void showWalletDetail(WalletBean walletBean);

    /**
     * Receives the LoginBean from WalletLoginApi.withdrawFil.
     */
    void showFilWithdrawResult(LoginBean loginBean);

}
