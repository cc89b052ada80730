package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletBean;

public interface WalletLoginApi extends UpdateListener {

    d.a.d_2<WalletBean> getWalletDetail(int userId);

    /**
     * Login returns LoginBean, while the detail query returns WalletBean.
     */
    d.a.d_2<LoginBean> walletLogin(int userId, String code, String method);

}
