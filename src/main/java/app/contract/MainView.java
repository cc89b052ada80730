/*
 * Loading-capable view whose only own callback takes a MainBean.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.MainBean;

/**
 * 首页相关的接口
 */
public interface MainView extends LoadingView {

    void showMain(MainBean bean);

}
