package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.ScListInfo;

import d.a.d_2;

/**
 * Request side for the Sc list. page selects which page is loaded.
 */
public interface ScListContract extends UpdateListener
{
    d_2<ScListInfo> requestScList(int userId , int page);
}
