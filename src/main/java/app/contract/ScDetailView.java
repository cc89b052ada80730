package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.ScInfo;

public interface ScDetailView extends LoadingView {

    /**
     * Detail and info results share the ScInfo type but arrive separately.
     */
    void showScDetail(ScInfo scInfo);

    void showScInfo(ScInfo scInfo);

}
