package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.FromInfoDetail;
import com.alrara.system.bean.LoginBean;

public interface FromInfoApi extends UpdateListener {

    d.a.d_2<FromInfoDetail> getFromInfoDetail(int actId, int userId);

    /**
     * Argument order is userId then actId, the reverse of getFromInfoDetail.
     */
    d.a.d_2<LoginBean> getFromStatus(int userId, int actId);

}
