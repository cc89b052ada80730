package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletAddressBean;

import d.a.d_2;

/**
 * Request side for wallet address and password login, both keyed by userId.
 */
public interface WalletRequestContract extends UpdateListener
{
    d_2<WalletAddressBean> requestWalletAddress(int userId);
    d_2<LoginBean> requestLoginByPhone(int userId, String walletPassword);
}
