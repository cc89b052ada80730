package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.ScInfo;

public interface ScDetailView extends LoadingView {

    /**
     * The detail and the cancel result share the ScInfo type but arrive separately.
     */
    void showScDetail(ScInfo scInfo);

    void showLockCancelled(ScInfo scInfo);

}
