/*
 * Declares one query keyed by user that emits a FromList through an RxJava Observable.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.FromList;

public interface FromListApi extends UpdateListener {

    io.reactivex.Observable<FromList> getFromList(int userId);

}
