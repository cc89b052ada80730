/*
 * View side that receives a FromList result, on top of LoadingView.
 */
package app.contract;

import app.mvp.LoadingView;

import com.alrara.system.bean.FromList;

public interface FromListViewContract extends LoadingView
{
    void showFromList(FromList list);
}
