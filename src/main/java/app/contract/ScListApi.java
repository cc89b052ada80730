package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.ScInfo;

public interface ScListApi extends UpdateListener {

    /**
     * Both calls take id and type, and both return ScInfo.
     */
    io.reactivex.Observable<ScInfo> getScDetail(int id, int type);

    io.reactivex.Observable<ScInfo> getScInfo(int id, int type);

}
