/*
 * Declares one paged query by page number, row count, adId and content that emits a PledgeBean.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.PledgeBean;

public interface PledgeApi extends UpdateListener {

    io.reactivex.Observable<PledgeBean> getPledgeList(int pageNum, int row, int adId, String  content);

}
