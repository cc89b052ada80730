package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.PersonInfo;

import d.a.d_2;

import f.w.b_2;

/**
 * Request side for person data. The form variant takes a b_2 argument.
 */
public interface PersonRequestContract extends UpdateListener
{
    d_2<LoginBean> requestPersonWithForm(int userId, b_2 walletAddress);

    d_2<PersonInfo> requestPerson(int userId);
}
