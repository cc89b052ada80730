package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.ScInfo;

public interface ScApi extends UpdateListener {

    /**
     * Takes the userId, the amount to lock and an int continue flag.
     */
    io.reactivex.Observable<ScInfo> createLock(int userId, String amount, int isContinue);

}
