package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;

import d.a.d_2;

/**
 * Request side taking userId, walletAddress and balance, and yielding a LoginBean.
 */
public interface LoginRequestContract extends UpdateListener
{
    d_2<LoginBean> requestLoginByCode(int userId, String walletAddress, String balance);
}
