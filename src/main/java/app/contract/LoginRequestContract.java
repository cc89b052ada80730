package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

/**
 * Request side setting the trade password from userId, the password and its repeat.
 */
public interface LoginRequestContract extends UpdateListener
{
    Observable<LoginBean> setTradePassword(int userId, String password, String passwordAgain);
}
