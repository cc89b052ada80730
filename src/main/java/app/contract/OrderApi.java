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
    d.a.d_2<OrderFormList> getOrderFormList(int pageNum, int pageSize);

    /**
     * is_urgent also appears in getOrderInfo, where it comes after payType.
     */
    d.a.d_2<OrderDetail> getOrderDetail(int id, int is_urgent, int oiSource);

    d.a.d_2<LoginBean> getOrderAccount(int adId, int total);

    d.a.d_2<OrderInfo> getOrderInfo(int adId, int adPcId, int payType, int is_urgent, String  content);

    d.a.d_2<OrderFormList> getOrderFormsByStatus(int pageNum, int pageSize, int status);

    d.a.d_2<OrderBalanceList> getOrderBalanceList(int pageNum, int pageSize, String changeType);

}
