/*
 * Request side that loads one page of ScListInfo for a userId, as an Observable.
 */
package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.ScListInfo;

import io.reactivex.Observable;

public interface ScListContract extends UpdateListener
{
    Observable<ScListInfo> requestScList(int userId , int page);
}
