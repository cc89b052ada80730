package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.ScIncomingInfo;

public interface ScIncomingApi extends UpdateListener {

    /**
     * Same id, title and type arguments as ScApi.getScList, but a different result bean.
     */
    io.reactivex.Observable<ScIncomingInfo> getScIncoming(int id, String title, int type);

}
