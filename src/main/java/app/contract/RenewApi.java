/*
 * Declares one paged query by page number, row count and content that emits a RenewBean.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.RenewBean;

public interface RenewApi extends UpdateListener {

    io.reactivex.Observable<RenewBean> getRenewList(int pageNum, int row, String  content);

}
