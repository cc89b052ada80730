/*
 * Presenter contract bound to RenewView; its loader takes the same parameter list as RenewApi.
 */
package app.contract;

import app.mvp.PresenterView;

public interface RenewPresenter2 extends PresenterView<RenewView> {

    void loadRenewList(int pageNum, int row, String  content);

}
