package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletAddressBean;

import io.reactivex.Observable;

/**
 * Request side that loads and updates the wallet address, both keyed by userId.
 */
public interface WalletRequestContract extends UpdateListener
{
    Observable<WalletAddressBean> requestWalletAddress(int userId);
    Observable<LoginBean> updateWalletAddress(int userId, String walletAddress);
}
