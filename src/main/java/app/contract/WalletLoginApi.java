package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.WalletBean;

public interface WalletLoginApi extends UpdateListener {

    io.reactivex.Observable<WalletBean> getWalletDetail(int userId);

    /**
     * The withdrawal returns LoginBean, while the detail query returns WalletBean.
     */
    io.reactivex.Observable<LoginBean> withdrawFil(int userId, String tradePassword, String amount);

}
