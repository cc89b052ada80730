package app.contract;

import app.mvp.LoadingView;

import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.TxBean;

/**
 * View for withdrawal, renewal order and tx detail. Each result arrives on its own callback.
 */
public interface LoginTxViewContract extends LoadingView {
    void showRenewOrderResult(LoginBean loginBean);
    void showWithdrawResult(LoginBean loginBean);
    void showTxDetail(TxBean txBean);
}
