package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

/**
 * Calls pair with LoginPresenter2; results reach LoginView.
 */
public interface LoginApi extends UpdateListener {

    io.reactivex.Observable<VerificationBean> requestVerificationCode(String accountNumber);

    /**
     * Takes an int userId, while checkVerificationCode takes a String siteId.
     */
    io.reactivex.Observable<LoginBean> loginByCode(String phone, int userId);

    io.reactivex.Observable<VerificationBean> checkVerificationCode(String siteId);

    io.reactivex.Observable<LoginBean> register(String phone, String pass, String user);

    io.reactivex.Observable<LoginBean> resetPassword(String password, String phone, String account);

}
