package app.contract;

import app.mvp.PresenterView;

/**
 * Presenter for pay types. Answers arrive on PayTypeViewContract.showPayTypes.
 */
public interface PayTypePresenterContract extends PresenterView<PayTypeViewContract>
{
    void requestPayTypes(int userId , int page , int size);
}
