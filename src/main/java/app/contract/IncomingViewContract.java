/*
 * View side that receives an ScIncomingInfo result, on top of LoadingView.
 */
package app.contract;

import app.mvp.LoadingView;

import com.alrara.system.bean.ScIncomingInfo;

public interface IncomingViewContract extends LoadingView
{
    void showIncoming(ScIncomingInfo scIncomingInfo);
}
