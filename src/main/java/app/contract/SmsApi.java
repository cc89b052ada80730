package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

//短信登录
public interface SmsApi extends UpdateListener {

    io.reactivex.Observable<LoginBean> loginWithSms(String phone, String siteId);

    /**
     * Takes a page number, while getVerificationStatus below takes an id.
     */
    io.reactivex.Observable<VerificationBean> getVerificationInfo(int pageNo);

    io.reactivex.Observable<VerificationBean> getVerificationStatus(int id);

}
