/*
 * Declares the verification-code calls as RxJava Observables: two code requests keyed by phone
 * that emit a VerificationBean, a password update, and two calls that pass a phone, a code and a
 * cookieCode and emit a LoginBean.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

public interface LoginApi extends UpdateListener {

    io.reactivex.Observable<VerificationBean> sendLoginCode(String phone);

    /**
     * Takes an int userId, while sendForgetPasswordCode takes a String phone.
     */
    io.reactivex.Observable<LoginBean> updatePassword(String newPassword, int userId);

    io.reactivex.Observable<VerificationBean> sendForgetPasswordCode(String phone);

    io.reactivex.Observable<LoginBean> loginByVerificationCode(String phone, String code, String cookieCode);

    io.reactivex.Observable<LoginBean> checkVerificationCode(String phone, String code, String cookieCode);

}
