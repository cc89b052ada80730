/*
 * Loading-capable view that takes the LoginBean produced by a password login.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.LoginBean;

public interface AccountLoginView extends LoadingView {

    void showPasswordLogin(LoginBean loginBean);

}
