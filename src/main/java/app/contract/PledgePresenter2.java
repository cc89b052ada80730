/*
 * Presenter contract bound to PledgeView, for loading one page of pledges.
 */
package app.contract;

import app.mvp.PresenterView;

public interface PledgePresenter2 extends PresenterView<PledgeView> {

    void loadPledgeList(int pageNum, int row, int adId,String userID);

}
