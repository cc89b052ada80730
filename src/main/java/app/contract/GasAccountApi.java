/*
 * Declares two paged queries for a user's records, both filtered by month, emitting GasBean and
 * AccountBean; only the account query takes a further type string.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.AccountBean;
import com.alrara.system.bean.GasBean;

public interface GasAccountApi extends UpdateListener {

    io.reactivex.Observable<GasBean> getGasRecords(int userId, int page, String month);

    io.reactivex.Observable<AccountBean> getAccountRecords(int userId, int page, String month, String type);

}
