/*
 * Declares the order calls as RxJava Observables: paged order-form lists, one of them filtered by
 * state, an order detail, an account call that emits a LoginBean, an order info call that carries
 * product, quantity, address and remark, and a balance list filtered by month.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.OrderBalanceList;
import com.alrara.system.bean.OrderDetail;
import com.alrara.system.bean.OrderFormList;
import com.alrara.system.bean.OrderInfo;

public interface OrderApi extends UpdateListener {

    io.reactivex.Observable<OrderFormList> getOrderFormList(int userId, int page);

    /**
     * Unlike the other calls here, userId comes second.
     */
    io.reactivex.Observable<OrderDetail> getOrderDetail(int productId, int userId, int number);

    io.reactivex.Observable<LoginBean> getOrderAccount(int userId, int orderId);

    io.reactivex.Observable<OrderInfo> getOrderInfo(int userId, int productId, int number, int addressId, String  remark);

    /**
     * Emits the same OrderFormList type as getOrderFormList.
     */
    io.reactivex.Observable<OrderFormList> getOrderFormsByStatus(int userId, int state, int page);

    io.reactivex.Observable<OrderBalanceList> getOrderBalanceList(int userId, int page, String month);

}
