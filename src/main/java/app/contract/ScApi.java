package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.ScInfo;

public interface ScApi extends UpdateListener {

    /**
     * Keyed by an id, a title string and an int type.
     */
    io.reactivex.Observable<ScInfo> getScList(int id, String title, int type);

}
