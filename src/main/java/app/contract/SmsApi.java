package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

//短信登录
public interface SmsApi extends UpdateListener {

    d.a.d_2<LoginBean> loginWithSms(String phone, String siteId);

    /**
     * Takes a page number, while getVerificationStatus below takes an id.
     */
    d.a.d_2<VerificationBean> getVerificationInfo(int pageNo);

    d.a.d_2<VerificationBean> getVerificationStatus(int id);

}
