package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.MineBean;
import com.alrara.system.bean.ShareBean;
import com.alrara.system.bean.WalletAddressBean;

import d.a.d_2;

/**
 * Request side for wallet address, mine and share data, each keyed by userId.
 */
public interface WalletContract extends UpdateListener
{
    d_2<WalletAddressBean> requestWalletAddress(int userId);
    d_2<MineBean> requestMine(int userId);
    d_2<ShareBean> requestShare(int userId);
}
