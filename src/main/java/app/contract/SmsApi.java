package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.VerificationBean;

//短信登录
public interface SmsApi extends UpdateListener {

    io.reactivex.Observable<LoginBean> verifyCode(String code, String cookieCode);

    /**
     * Sends the trade-password code; sendWalletCode below sends the wallet-address code.
     */
    io.reactivex.Observable<VerificationBean> sendTradePasswordCode(int userId);

    io.reactivex.Observable<VerificationBean> sendWalletCode(int userId);

}
