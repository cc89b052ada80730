package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.WithdrawBean;

public interface WithdrawApi extends UpdateListener {

    /**
     * One page of a user's records, with a month string as the extra argument.
     */
    io.reactivex.Observable<WithdrawBean> getWithdrawList(int userId, int page, String month);

}
