/*
 * View side with one callback for each of WalletAddressBean, MineBean and ShareBean, on top of
 * LoadingView.
 */
package app.contract;

import app.mvp.LoadingView;

import com.alrara.system.bean.MineBean;
import com.alrara.system.bean.ShareBean;
import com.alrara.system.bean.WalletAddressBean;

public interface WalletViewContract extends LoadingView
{
    void showWalletAddress(WalletAddressBean walletAddressBean);
    void showMine(MineBean mineBean);
    void showShare(ShareBean shareBean);
}
