/*
 * Declares a phone and password login that emits a LoginBean through an RxJava Observable.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;

public interface AccountLoginApi extends UpdateListener {

    io.reactivex.Observable<LoginBean> loginWithPassword(String phone, String password);

}
