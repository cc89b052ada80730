package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.ScInfo;

public interface ScView extends LoadingView {

    /**
     * Receives the ScInfo from ScApi.createLock.
     */
    void showLockCreated(ScInfo scInfo);

}
