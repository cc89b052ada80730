/*
 * Declares the about-page data as an RxJava Observable that emits an AboutBean.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.AboutBean;

public interface AboutApi extends UpdateListener {

    io.reactivex.Observable<AboutBean> getAbout();

}
