/*
 * Request side that loads three results, each by userId and as its own Observable: a
 * WalletAddressBean, a MineBean and a ShareBean.
 */
package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.MineBean;
import com.alrara.system.bean.ShareBean;
import com.alrara.system.bean.WalletAddressBean;

import io.reactivex.Observable;

public interface WalletContract extends UpdateListener
{
    Observable<WalletAddressBean> requestWalletAddress(int userId);
    Observable<MineBean> requestMine(int userId);
    Observable<ShareBean> requestShare(int userId);
}
