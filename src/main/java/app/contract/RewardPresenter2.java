/*
 * Presenter contract bound to RewardView; its loader takes the same parameter list as RewardApi.
 */
package app.contract;

import app.mvp.PresenterView;

//打赏相关的接口
public interface RewardPresenter2 extends PresenterView<RewardView> {

    void loadRewardList(int pageNum, int row,String statusId, String userId);

}
