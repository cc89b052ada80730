package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.MainBean;

import d.a.d_2;

/**
 * Request side that loads the MainBean for one userId.
 */
public interface MainRequestContract extends UpdateListener
{
    d_2<MainBean> requestMainData(int userId);
}
