/*
 * Declares a query for a user's band info that emits a BandBean, and a bind call that takes
 * holder, bank and card strings and emits a LoginBean.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.BandBean;
import com.alrara.system.bean.LoginBean;

/**
 * 手环的绑定信息
 */
public interface BandApi extends UpdateListener{

    io.reactivex.Observable<BandBean> getBandInfo(int userId);

    io.reactivex.Observable<LoginBean> bindBand(int userId, String holderName, String bankName, String cardNumber);

}
