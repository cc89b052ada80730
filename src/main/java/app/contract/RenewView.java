/*
 * Loading-capable view whose only own callback takes a RenewBean.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.RenewBean;

public interface RenewView extends LoadingView {

    void showRenewList(RenewBean renewBean);

}
