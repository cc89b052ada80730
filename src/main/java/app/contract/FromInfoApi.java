package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.FromInfoDetail;
import com.alrara.system.bean.LoginBean;

public interface FromInfoApi extends UpdateListener {

    io.reactivex.Observable<FromInfoDetail> getFromInfoDetail(int userId, int orderId);

    /**
     * Takes the same userId and orderId arguments as getFromInfoDetail.
     */
    io.reactivex.Observable<LoginBean> cancelOrder(int userId, int orderId);

}
