/*
 * Loading-capable view whose only own callback takes a RewardBean.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.RewardBean;

public interface RewardView extends LoadingView {

    void showRewardList(RewardBean rewardBean);

}
