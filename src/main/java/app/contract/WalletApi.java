/*
 * Declares one query keyed by user that emits a WalletBean through an RxJava Observable.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.WalletBean;

public interface WalletApi extends UpdateListener {

    io.reactivex.Observable<WalletBean> getWalletInfo(int userId);

}
