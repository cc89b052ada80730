/*
 * Loading-capable view that takes the same AboutBean that AboutApi.getAbout emits.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.AboutBean;

public interface AboutView extends LoadingView {

    void showAbout(AboutBean aboutBean);

}
