package app.contract;

import app.mvp.PresenterView;

public interface FromInfoPresenter extends PresenterView<FromInfoView> {

    void loadFromInfoDetail(int userId, int orderId);

    /**
     * Takes the same userId and orderId arguments as loadFromInfoDetail.
     */
    void cancelOrder(int userId, int orderId);

}
