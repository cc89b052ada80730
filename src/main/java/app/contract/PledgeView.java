/*
 * Loading-capable view whose only own callback takes a PledgeBean.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.PledgeBean;

public interface PledgeView extends LoadingView {

    void showPledge(PledgeBean pledgeBean);

}
