/*
 * View side whose showPasswordUpdated receives a LoginBean, on top of LoadingView.
 */
package app.contract;

import app.mvp.LoadingView;

import com.alrara.system.bean.LoginBean;

public interface LoginViewCallback extends LoadingView{
    void showPasswordUpdated(LoginBean loginBean);
}
