package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.Consulting;
import com.alrara.system.bean.ReadCount;

/**
 * The list is keyed by mcId; the read count by a separate id.
 */
public interface ConsultingApi extends UpdateListener {

    io.reactivex.Observable<Consulting> getConsultingList(int mcId);

    io.reactivex.Observable<ReadCount> getReadCount(int id);

}
