/*
 * View side that receives a MainBean, on top of LoadingView.
 */
package app.contract;

import app.mvp.LoadingView;

import com.alrara.system.bean.MainBean;

public interface MainViewCallback extends LoadingView{
    void showMain(MainBean mainBean);
}
