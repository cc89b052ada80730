package app.contract;

import app.mvp.PresenterView;

import java.util.List;

//银行卡相关的接口
public interface CardPresenter extends PresenterView<CardView2> {

    /**
     * 绑定银行卡
     *
     * @param id            用户ID
     * @param cardCategory: 卡类别
     * @param accountNo:    账号
     * @param accountName:  持卡人姓名
     * @param idCard:       身份证号码
     */
    void bindCardAction(int id, String cardCategory, int accountNo, String accountName, String idCard);

    /**
     * 查询用户银行卡信息
     *
     * @param id 用户ID
     */
    void loadCardInfo(int id);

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
    void submitCardAction(int id, String cardCategory, int accountNo, String accountName, String idCard,
                          List<okhttp3.MultipartBody.Part> photos);

}
