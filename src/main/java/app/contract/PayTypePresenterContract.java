package app.contract;

import app.mvp.PresenterView;

/**
 * Presenter that pays an order. Answers arrive on PayTypeViewContract.showPayResult.
 */
public interface PayTypePresenterContract extends PresenterView<PayTypeViewContract>
{
    void payOrder(int userId , int orderId , int payType);
}
