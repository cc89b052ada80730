/*
 * Loading-capable view that takes a BandBean for band info and a LoginBean for a bind result.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.BandBean;
import com.alrara.system.bean.LoginBean;

public interface BandView extends LoadingView {

    void showBandInfo(BandBean bandBean);
    void showBindResult(LoginBean loginBean);

}
