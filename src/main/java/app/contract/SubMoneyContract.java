package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.TxBean;

import d.a.d_2;

/**
 * Request side of the SubMoney flow: TxBean detail, plus a code login and a password login.
 */
public interface SubMoneyContract extends UpdateListener
{
    d_2<TxBean> getTxDetail(int userId);
    d_2<LoginBean> loginByCode(int type, String phone, String code);
    d_2<LoginBean> loginByPhone(int userId ,String walletPassword);
}
