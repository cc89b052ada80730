/*
 * Declares a code request by phone that emits a VerificationBean, and a registration call that
 * takes code, cookieCode, password, invite code and phone and emits a LoginBean.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

public interface RegisterApi extends UpdateListener {

    io.reactivex.Observable<VerificationBean> requestCode(String phone);

    io.reactivex.Observable<LoginBean> registerUser(String code, String cookieCode, String password, String inviteCode, String phone);

}
