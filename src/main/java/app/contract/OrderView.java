/*
 * Loading-capable view with five callbacks, one for each distinct OrderApi result type; a single
 * showOrderForms takes OrderFormList, the type that both order-form list queries emit.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.OrderBalanceList;
import com.alrara.system.bean.OrderDetail;
import com.alrara.system.bean.OrderFormList;
import com.alrara.system.bean.OrderInfo;

public interface OrderView extends LoadingView {

    void showOrderForms(OrderFormList orderFormList);

    void showOrderDetail(OrderDetail orderDetail);

    void showOrderAccount(LoginBean loginBean);

    void showOrderInfo(OrderInfo orderInfo);

    void showOrderBalance(OrderBalanceList orderBalanceList);

}
