package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.Consulting;
import com.alrara.system.bean.ReadCount;

/**
 * The list is paged; the read count is keyed by the article id.
 */
public interface ConsultingApi extends UpdateListener {

    io.reactivex.Observable<Consulting> getConsultingList(int page);

    io.reactivex.Observable<ReadCount> getReadCount(int articleId);

}
