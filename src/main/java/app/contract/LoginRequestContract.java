package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

/**
 * Request side taking userId, walletAddress and balance, and yielding a LoginBean.
 */
public interface LoginRequestContract extends UpdateListener
{
    Observable<LoginBean> requestLoginByCode(int userId, String walletAddress, String balance);
}
