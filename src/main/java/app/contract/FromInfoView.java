/*
 * Loading-capable view that shows a FromInfoDetail and, through its own callback, the outcome of
 * cancelling an order.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.FromInfoDetail;
import com.alrara.system.bean.LoginBean;

public interface FromInfoView extends LoadingView {

    void showFromInfo(FromInfoDetail fromInfoDetail);

    /**
     * Receives the LoginBean from FromInfoApi.cancelOrder.
     */
    void showOrderCancelled(LoginBean loginBean);

}
