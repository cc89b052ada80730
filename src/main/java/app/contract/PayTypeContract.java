package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.PayTypeReturnInfo;

import io.reactivex.Observable;

/**
 * Request side for pay types. page and size select one slice of results.
 */
public interface PayTypeContract extends UpdateListener
{
    Observable<PayTypeReturnInfo> requestPayTypes(int userId , int page , int size);
}
