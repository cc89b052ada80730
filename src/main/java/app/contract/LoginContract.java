package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;

import io.reactivex.Observable;

/**
 * Request side of the login-password change: old password, new password and userId.
 */
public interface LoginContract extends UpdateListener {
    Observable<LoginBean> updatePassword(String oldPassword,String newPassword,int userId);
}
