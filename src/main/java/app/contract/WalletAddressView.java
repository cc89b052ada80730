package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.WalletAddressBean;

//钱包地址相关的接口
public interface WalletAddressView extends LoadingView {

    /**
     * Receives the WalletAddressBean; other callbacks come from LoadingView.
     */
    void showWalletAddress(WalletAddressBean walletAddressBean);

    void hideLoading();

    /** Called once the wallet address was saved. */
    void onWalletAddressSaved();

}
