package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.AccountBean;
import com.alrara.system.bean.GasBean;

/**
 * Two paged record queries; account records take an extra category string.
 */
public interface GasAccountApi extends UpdateListener {

    d.a.d_2<GasBean> getGasRecords(int pageNum, int pageSize, String type);

    d.a.d_2<AccountBean> getAccountRecords(int pageNum, int pageSize, String category, String type);

}
