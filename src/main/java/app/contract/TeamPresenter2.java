/*
 * Presenter contract bound to TeamView; its loader takes the same paging pair as TeamApi.
 */
package app.contract;

import app.mvp.PresenterView;

public interface TeamPresenter2 extends PresenterView<TeamView> {

    void loadTeamList(int pageNum, int pageSize);

}
