package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

/**
 * Calls pair with LoginPresenter2; results reach LoginView.
 */
public interface LoginApi extends UpdateListener {

    d.a.d_2<VerificationBean> requestVerificationCode(String accountNumber);

    /**
     * Takes an int userId, while checkVerificationCode takes a String siteId.
     */
    d.a.d_2<LoginBean> loginByCode(String phone, int userId);

    d.a.d_2<VerificationBean> checkVerificationCode(String siteId);

    d.a.d_2<LoginBean> register(String phone, String pass, String user);

    d.a.d_2<LoginBean> resetPassword(String password, String phone, String account);

}
