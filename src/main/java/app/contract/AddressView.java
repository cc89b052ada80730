/*
 * Loading-capable view with one callback for an AddressDetail and one for a LoginBean that comes
 * with an int operation.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.AddressDetail;
import com.alrara.system.bean.LoginBean;

public interface AddressView extends LoadingView {

    void showAddressInfo(AddressDetail addressDetail);

    void showAddressOperation(LoginBean loginBean, int operation);

}
