/*
 * Declares one paged query filtered by status and user ids, both passed as strings, that emits a
 * RewardBean.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.RewardBean;

public interface RewardApi extends UpdateListener {

    io.reactivex.Observable<RewardBean> getRewardList(int pageNum, int row,String statusId, String userId);

}
