package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

/**
 * Request side of login by username and password, plus an int type.
 */
public interface LoginContract extends UpdateListener {
    Observable<LoginBean> requestLogin(String username,String password,int type);
}
