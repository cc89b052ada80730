/*
 * Declares one paged query by page number and page size that emits a TeamBean.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.TeamBean;

public interface TeamApi extends UpdateListener {

    io.reactivex.Observable<TeamBean> getTeamList(int pageNum, int pageSize);

}
