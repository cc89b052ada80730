/*
 * Loading-capable view with one callback per result type: FormInfoBean from the info load,
 * FormUpdateBean from the update load, and LoginBean, the type that saveForm and submitForm emit.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.FormInfoBean;
import com.alrara.system.bean.FormUpdateBean;
import com.alrara.system.bean.LoginBean;

public interface FormView extends LoadingView {

    void showFormInfo(FormInfoBean formInfoBean);

    void showFormUpdate(FormUpdateBean formUpdateBean);

    void showFormLogin(LoginBean loginBean);

}
