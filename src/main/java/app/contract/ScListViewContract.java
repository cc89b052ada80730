/*
 * View side that receives one ScListInfo page, on top of LoadingView.
 */
package app.contract;

import app.mvp.LoadingView;

import com.alrara.system.bean.ScListInfo;

public interface ScListViewContract extends LoadingView
{
    void showScList(ScListInfo scListInfo);
}
