/*
 * Presenter contract bound to OrderView, with six void loaders: two for order-form lists, the
 * second filtered by status, and one each for detail, account, info and balance.
 */
package app.contract;

import app.mvp.PresenterView;

public interface OrderPresenter extends PresenterView<OrderView> {

    void loadOrderFormList(int pageNum, int pageSize);

    void loadOrderDetail(int id, int is_urgent, int oiSource);

    void loadOrderAccount(int adId, int total);

    void loadOrderInfo(int adId, int adPcId, int payType, int is_urgent, String  content);

    void loadOrderForms(int pageNum, int pageSize, int status);

    void loadOrderBalance(int pageNum, int pageSize, String changeType);

}
