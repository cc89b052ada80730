/*
 * Declares one paged query by page, row count, authorization id and content that emits a
 * SpaceRaceBean.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.SpaceRaceBean;

public interface SpaceRaceApi extends UpdateListener {

    io.reactivex.Observable<SpaceRaceBean> getSpaceRaceList(int pageNu,int row,int authorizationId,String content);

}
