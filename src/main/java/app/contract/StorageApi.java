/*
 * Declares one query keyed by a charge id that emits a StorageBean.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.StorageBean;

public interface StorageApi extends UpdateListener {

    io.reactivex.Observable<StorageBean> getStorageList(int chargeId);

}
