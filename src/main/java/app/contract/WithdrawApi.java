package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.WithdrawBean;

public interface WithdrawApi extends UpdateListener {

    /**
     * Paged by pageNum and row, with a sponsor string as the extra argument.
     */
    io.reactivex.Observable<WithdrawBean> getWithdrawList(int pageNum, int row, String sponsor);

}
