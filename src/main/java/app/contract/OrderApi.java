package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.OrderBalanceList;
import com.alrara.system.bean.OrderDetail;
import com.alrara.system.bean.OrderFormList;
import com.alrara.system.bean.OrderInfo;

public interface OrderApi extends UpdateListener {

    /**
     * This and getOrderFormsByStatus both return OrderFormList; the latter adds status.
     */
    io.reactivex.Observable<OrderFormList> getOrderFormList(int pageNum, int pageSize);

    /**
     * is_urgent also appears in getOrderInfo, where it comes after payType.
     */
    io.reactivex.Observable<OrderDetail> getOrderDetail(int id, int is_urgent, int oiSource);

    io.reactivex.Observable<LoginBean> getOrderAccount(int adId, int total);

    io.reactivex.Observable<OrderInfo> getOrderInfo(int adId, int adPcId, int payType, int is_urgent, String  content);

    io.reactivex.Observable<OrderFormList> getOrderFormsByStatus(int pageNum, int pageSize, int status);

    io.reactivex.Observable<OrderBalanceList> getOrderBalanceList(int pageNum, int pageSize, String changeType);

}
