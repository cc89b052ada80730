package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;

import d.a.d_2;

/**
 * Request side of login by username and password, plus an int type.
 */
public interface LoginContract extends UpdateListener {
    d_2<LoginBean> requestLogin(String username,String password,int type);
}
