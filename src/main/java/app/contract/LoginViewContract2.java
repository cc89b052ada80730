/*
 * View side that receives the LoginBean of a trade password request, on top of LoadingView.
 */
package app.contract;

import app.mvp.LoadingView;

import com.alrara.system.bean.LoginBean;

public interface LoginViewContract2 extends LoadingView
{
    void showTradePasswordResult(LoginBean loginBean);
}
