package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.ScInfo;

public interface ScListApi extends UpdateListener {

    /**
     * Both calls take userId and lockId, and both return ScInfo.
     */
    io.reactivex.Observable<ScInfo> cancelLock(int userId, int lockId);

    io.reactivex.Observable<ScInfo> getLockDetail(int userId, int lockId);

}
