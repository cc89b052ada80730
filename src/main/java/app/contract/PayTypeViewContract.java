/*
 * View side that receives the PayTypeReturnInfo of paying an order.
 */
package app.contract;

import app.mvp.LoadingView;

import com.alrara.system.bean.PayTypeReturnInfo;

public interface PayTypeViewContract extends LoadingView
{
    void showPayResult(PayTypeReturnInfo returnInfo);
}
