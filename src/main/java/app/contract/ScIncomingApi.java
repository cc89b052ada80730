package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.ScIncomingInfo;

public interface ScIncomingApi extends UpdateListener {

    /**
     * Same int, String, int shape as ScApi.createLock, but a different result bean.
     */
    io.reactivex.Observable<ScIncomingInfo> getScIncoming(int userId, String month, int page);

}
