package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.ScInfo;

public interface ScListApi extends UpdateListener {

    /**
     * Both calls take id and type, and both return ScInfo.
     */
    d.a.d_2<ScInfo> getScDetail(int id, int type);

    d.a.d_2<ScInfo> getScInfo(int id, int type);

}
