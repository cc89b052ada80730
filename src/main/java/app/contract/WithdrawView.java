/*
 * Loading-capable view whose only own callback takes a WithdrawBean.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.WithdrawBean;

public interface WithdrawView extends LoadingView {

    void showWithdrawList(WithdrawBean withdrawBean);

}
