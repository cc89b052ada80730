package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.PayTypeReturnInfo;

import d.a.d_2;

/**
 * Request side for pay types. page and size select one slice of results.
 */
public interface PayTypeContract extends UpdateListener
{
    d_2<PayTypeReturnInfo> requestPayTypes(int userId , int page , int size);
}
