package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletAddressBean;

import io.reactivex.Observable;

/**
 * Request side for wallet address and password login, both keyed by userId.
 */
public interface WalletRequestContract extends UpdateListener
{
    Observable<WalletAddressBean> requestWalletAddress(int userId);
    Observable<LoginBean> requestLoginByPhone(int userId, String walletPassword);
}
