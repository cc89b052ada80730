package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.FromInfoDetail;
import com.alrara.system.bean.LoginBean;

public interface FromInfoApi extends UpdateListener {

    io.reactivex.Observable<FromInfoDetail> getFromInfoDetail(int actId, int userId);

    /**
     * Argument order is userId then actId, the reverse of getFromInfoDetail.
     */
    io.reactivex.Observable<LoginBean> getFromStatus(int userId, int actId);

}
