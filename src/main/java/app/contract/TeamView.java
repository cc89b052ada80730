/*
 * Loading-capable view whose only own callback takes a TeamBean.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.TeamBean;

public interface TeamView extends LoadingView {

    void showTeamList(TeamBean teamBean);

}
