/*
 * Loading-capable view whose only own callback takes a SpaceRaceBean.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.SpaceRaceBean;

public interface SpaceRaceView extends LoadingView {

    void showSpaceRaceList(SpaceRaceBean spaceRaceBean);

}
