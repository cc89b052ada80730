/*
 * Loading-capable view that takes the Consulting list and the ReadCount through separate
 * callbacks.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.Consulting;
import com.alrara.system.bean.ReadCount;

public interface ConsultingView extends LoadingView {

    void showConsultingList(Consulting Consulting);

    void showReadCount(ReadCount readCount);

}
