/*
 * Loading-capable view that takes GasBean and AccountBean record pages through separate callbacks.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.AccountBean;
import com.alrara.system.bean.GasBean;

public interface GasAccountView extends LoadingView {

    void showGasRecords(GasBean gasBean);

    void showAccountRecords(AccountBean accountBean);

}
