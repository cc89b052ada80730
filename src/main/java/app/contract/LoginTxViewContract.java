package app.contract;

import app.mvp.LoadingView;

import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.TxBean;

/**
 * View for login and tx detail. Success and plain result arrive as separate callbacks.
 */
public interface LoginTxViewContract extends LoadingView {
    void showLoginSuccess(LoginBean loginBean);
    void showLoginResult(LoginBean loginBean);
    void showTxDetail(TxBean txBean);
}
