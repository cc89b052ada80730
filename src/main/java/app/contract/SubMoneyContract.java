package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.TxBean;

import io.reactivex.Observable;

/**
 * Request side of the withdraw screen: TxBean detail, plus a renewal order and a withdrawal.
 */
public interface SubMoneyContract extends UpdateListener
{
    Observable<TxBean> getTxDetail(int userId);
    Observable<LoginBean> submitRenewOrder(int userId, String type, String num);
    Observable<LoginBean> submitWithdraw(int userId ,String money);
}
