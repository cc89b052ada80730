/*
 * Presenter contract bound to GasAccountView, with one loader for gas records and one for account
 * records.
 */
package app.contract;

import app.mvp.PresenterView;

public interface GasAccountPresenter extends PresenterView<GasAccountView> {

    void loadGasRecords(int pageNum, int pageSize, String type);

    void loadAccountRecords(int page, int row, String category, String type);

}
