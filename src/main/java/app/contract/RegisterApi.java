package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

/**
 * Code request and registration pair with RegisterPresenter; results reach RegisterView.
 */
public interface RegisterApi extends UpdateListener {

    d.a.d_2<VerificationBean> requestCode(String phone);

    d.a.d_2<LoginBean> registerUser(String password, String code, String passwordRe, String phone, String inviteUserId);

}
