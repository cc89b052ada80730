package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.CardBean;
import com.alrara.system.bean.LoginBean;

import java.util.List;

/**
 * 绑定银行卡
 * <p>
 * 查询用户银行卡信息
 */
public interface CardApi extends UpdateListener {

    /**
     * 绑定银行卡
     *
     * @param id            用户ID
     * @param cardCategory: 卡类别
     * @param accountNo:    账号
     * @param accountName:  持卡人姓名
     * @param idCard:       身份证号码
     */
    io.reactivex.Observable<LoginBean> bindCard(int id, String cardCategory, int accountNo, String accountName, String idCard);

    /**
     * 绑定银行卡
     *
     * @param id            用户ID
     * @param cardCategory: 卡类别
     * @param accountNo:    账号
     * @param accountName:  持卡人姓名
     * @param idCard:       身份证号码
     * @param photos:       身份证图片
     */
    io.reactivex.Observable<LoginBean> submitCard(int id, String cardCategory, int accountNo, String accountName, String idCard
            , List<okhttp3.MultipartBody.Part> photos);


    /**
     * 查询用户银行卡信息
     *
     * @param id 用户ID
     */
    io.reactivex.Observable<CardBean> getCardInfo(int id);

}
