package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.Consulting;
import com.alrara.system.bean.ReadCount;

/**
 * The list is keyed by mcId; the read count by a separate id.
 */
public interface ConsultingApi extends UpdateListener {

    d.a.d_2<Consulting> getConsultingList(int mcId);

    d.a.d_2<ReadCount> getReadCount(int id);

}
