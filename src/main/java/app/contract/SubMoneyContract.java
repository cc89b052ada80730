package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.TxBean;

import io.reactivex.Observable;

/**
 * Request side of the SubMoney flow: TxBean detail, plus a code login and a password login.
 */
public interface SubMoneyContract extends UpdateListener
{
    Observable<TxBean> getTxDetail(int userId);
    Observable<LoginBean> loginByCode(int type, String phone, String code);
    Observable<LoginBean> loginByPhone(int userId ,String walletPassword);
}
