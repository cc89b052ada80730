package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.PayTypeReturnInfo;

import io.reactivex.Observable;

/**
 * Request side that pays an order, given the userId, the orderId and the pay type.
 */
public interface PayTypeContract extends UpdateListener
{
    Observable<PayTypeReturnInfo> payOrder(int userId , int orderId , int payType);
}
