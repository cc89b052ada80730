/*
 * Request side returning, for a given userId, an Observable that yields a MainBean.
 */
package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.MainBean;

import io.reactivex.Observable;

public interface MainContract extends UpdateListener
{
    Observable<MainBean> requestMain(int userId);
}
