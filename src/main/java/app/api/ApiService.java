/*
 * Retrofit endpoints for login, wallet, declaration forms, locks, shop orders and addresses; each
 * method POSTs to its path and emits the converted response bean through an RxJava Observable, and
 * nothing is sent until it is subscribed. Form-encoded methods send each @Field argument as one
 * name/value pair. Multipart methods send each @Part as its own body part; an unnamed
 * List<MultipartBody.Part> adds every prebuilt file part as it is, and the fkoldthumb[] list
 * becomes one part per URL string. Some paths serve two methods that differ only by an extra
 * field: shop/orderlist adds state, shop/myaddress adds search, and kjweb/updatecard goes either
 * form-encoded or multipart with ID photos.
 */
package app.api;

import com.alrara.system.bean.AboutBean;
import com.alrara.system.bean.AccountBean;
import com.alrara.system.bean.AddressDetail;
import com.alrara.system.bean.BandBean;
import com.alrara.system.bean.CardBean;
import com.alrara.system.bean.Consulting;
import com.alrara.system.bean.FormInfoBean;
import com.alrara.system.bean.FormUpdateBean;
import com.alrara.system.bean.FromInfoDetail;
import com.alrara.system.bean.FromList;
import com.alrara.system.bean.GasBean;
import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.MainBean;
import com.alrara.system.bean.MineBean;
import com.alrara.system.bean.OrderBalanceList;
import com.alrara.system.bean.OrderDetail;
import com.alrara.system.bean.OrderFormList;
import com.alrara.system.bean.OrderInfo;
import com.alrara.system.bean.PayTypeReturnInfo;
import com.alrara.system.bean.PersonInfo;
import com.alrara.system.bean.PledgeBean;
import com.alrara.system.bean.ReadCount;
import com.alrara.system.bean.RenewBean;
import com.alrara.system.bean.RewardBean;
import com.alrara.system.bean.ScIncomingInfo;
import com.alrara.system.bean.ScInfo;
import com.alrara.system.bean.ScListInfo;
import com.alrara.system.bean.ShareBean;
import com.alrara.system.bean.ShoppingBean;
import com.alrara.system.bean.SpaceRaceBean;
import com.alrara.system.bean.StorageBean;
import com.alrara.system.bean.TeamBean;
import com.alrara.system.bean.TxBean;
import com.alrara.system.bean.VerificationBean;
import com.alrara.system.bean.WalletAddressBean;
import com.alrara.system.bean.WalletBean;
import com.alrara.system.bean.WithdrawBean;
import com.alrara.system.shopping.bean.ShoppingDetail;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import java.util.List;

/**
 * 接口
 */
public interface ApiService {
    //隐私政策-用户条件
    @POST("kjweb/sysinfo")
    Observable<AboutBean> getSystemInfo();

    //注册第一步图像验证码
    @FormUrlEncoded
    @POST("kjweb/qyzm")
    Observable<LoginBean> verifyCode(@Field("yzm") String code,
                        @Field("mdyzm") String cookieCode);

    //注册账户
    @FormUrlEncoded
    @POST("kjweb/reg")
    Observable<LoginBean> register(@Field("yzm") String yzm,
                       @Field("mdyzm") String mdyzm,
                       @Field("pass") String pass,
                       @Field("yqm") String yqm,
                       @Field("mobile") String mobile);

    //注册发送短信验证码
    @FormUrlEncoded
    @POST("kjweb/regyzm")
    Observable<VerificationBean> sendRegisterCode(@Field("mobile") String mobile);

    //用户登录接口
    @FormUrlEncoded
    @POST("kjweb/passlogin")
    Observable<LoginBean> loginByPassword(@Field("mobile") String mobile,
                             @Field("pass") String pass);

    //验证码登录
    @FormUrlEncoded
    @POST("kjweb/yzmlogin")
    Observable<LoginBean> loginByVerificationCode(@Field("mobile") String mobile,
                            @Field("yzm") String yzm,
                            @Field("mdyzm") String cookieCode);


    //验证码登录-发送登录短信验证码
    @FormUrlEncoded
    @POST("kjweb/loginyzm")
    Observable<VerificationBean> sendLoginCode(@Field("mobile") String mobile);

    //重置密码-验证验证码
    @FormUrlEncoded
    @POST("kjweb/checkyzm")
    Observable<LoginBean> checkVerificationCode(@Field("mobile") String mobile,
                            @Field("yzm") String yzm,
                            @Field("mdyzm") String mdyzm);

    //重置密码-密码设置
    @FormUrlEncoded
    @POST("kjweb/updatepass")
    Observable<LoginBean> updatePassword(@Field("newpass") String newpass,
                              @Field("userid") int userid);

    //重置密码-通过手机号发送短信验证码
    @FormUrlEncoded
    @POST("kjweb/forgetyzm")
    Observable<VerificationBean> sendForgetPasswordCode(@Field("mobile") String mobile);


    //个人中心首页
    @FormUrlEncoded
    @POST("kjweb/info")
    Observable<PersonInfo> getPersonInfo(@Field("userid") int userid);

    //用户-消息提醒
    @FormUrlEncoded
    @POST("kjweb/main")
    Observable<MainBean> getMainInfo(@Field("userid") int userid);

    //用户通证余额
    @FormUrlEncoded
    @POST("kjweb/mymoney")
    Observable<TxBean> getMyMoney(@Field("userid") int userid);


    //个人信息接口
    @FormUrlEncoded
    @POST("kjweb/myinfo")
    Observable<MineBean> getMyInfo(@Field("userid") int userid);

    //我的钱包地址
    @FormUrlEncoded
    @POST("kjweb/myfirewallet")
    Observable<WalletAddressBean> getWalletAddress(@Field("userid") int userid);

    //头像上传-图片上传
    @Multipart
    @POST("kjweb/updateavatar")
    Observable<LoginBean> uploadAvatar(@Part("userid") int userid,
                                @Part MultipartBody.Part files);

    //重新设置密码-接口
    @FormUrlEncoded
    @POST("kjweb/editpass")
    Observable<LoginBean> editPassword(@Field("oldpass") String oldpass,
                            @Field("newpass") String newpass,
                            @Field("userid") int userid);

    //绑定钱包-短信验证码接口
    @FormUrlEncoded
    @POST("kjweb/walletyzm")
    Observable<VerificationBean> sendWalletCode(@Field("userid") int userid);

    //绑定钱包接口
    @FormUrlEncoded
    @POST("kjweb/updatewallet")
    Observable<LoginBean> updateWallet(@Field("userid") int userid,
                                @Field("firewallet") String walletAddress);

    @FormUrlEncoded
    @POST("kjweb/orderlist")
    Observable<StorageBean> getStorageOrderList(@Field("userid") int userid);

    //我的余额提现
    @FormUrlEncoded
    @POST("kjweb/txmoney")
    Observable<LoginBean> submitWithdrawInfo(@Field("userid") int userid,
                           @Field("money") String money);

    //我的余额提现记录
    @FormUrlEncoded
    @POST("kjweb/txrecordlist")
    Observable<WithdrawBean> getWithdrawRecords(@Field("userid") int userid,
                                   @Field("page") int page,
                                   @Field("sdate") String time);

    //用户团队收益
    @FormUrlEncoded
    @POST("kjweb/myteam")
    Observable<TeamBean> getMyTeam(@Field("userid") int userid,
                         @Field("page") int page);

    //我的钱包首页
    @FormUrlEncoded
    @POST("kjweb/mywallet")
    Observable<WalletBean> getWallet(@Field("userid") int userid);

    //我的钱包-账单
    @FormUrlEncoded
    @POST("kjweb/walletlist")
    Observable<AccountBean> getWalletList(@Field("userid") int userid,
                                @Field("page") int page,
                                @Field("sdate") String sdate,
                                @Field("types") String types);

    //我的钱包-设置交易密码
    @FormUrlEncoded
    @POST("kjweb/setcardpass")
    Observable<LoginBean> setCardPassword(@Field("userid") int userid,
                               @Field("newpass") String newpass,
                               @Field("againpass") String againpass);

    //我的钱包-交易密码重设-发送交易密码短信验证码接口
    @FormUrlEncoded
    @POST("kjweb/tbyzm")
    Observable<VerificationBean> sendTradePasswordCode(@Field("userid") int userid);

    //我的钱包-交易密码重设-修改交易密码成功后提交信息
    @FormUrlEncoded
    @POST("kjweb/tbfil")
    Observable<LoginBean> withdrawFil(@Field("userid") int userid,
                         @Field("tbpass") String tbpass,
                         @Field("tbmoney") String tbmoney);

    //我的订单列表
    @FormUrlEncoded
    @POST("kjweb/myorderlist")
    Observable<OrderBalanceList> getMyOrderList(@Field("userid") int userid,
                                      @Field("page") int page,
                                      @Field("sdate") String sdate);

    //银行卡信息
    @FormUrlEncoded
    @POST("kjweb/yhcard")
    Observable<BandBean> getBankCards(@Field("userid") int userid);

    //空间竞赛首页
    @FormUrlEncoded
    @POST("kjweb/cards")
    Observable<CardBean> getCards(@Field("userid") int userid);

    //空间竞赛-显示详情
    @FormUrlEncoded
    @POST("kjweb/skydetails")
    Observable<SpaceRaceBean> getSkyRaceDetails(@Field("userid") int userid,
                                  @Field("page") int page,
                                  @Field("types") int types,
                                  @Field("sdate") String sdate);

    //增值记录-收益记录
    @FormUrlEncoded
    @POST("kjweb/recordlist")
    Observable<RewardBean> getRecordList(@Field("userid") int userid,
                               @Field("page") int page,
                               @Field("sdate") String types,
                               @Field("type") String type);

    //增值记录-燃油管理
    @FormUrlEncoded
    @POST("kjweb/gas")
    Observable<GasBean> getGasRecords(@Field("userid") int userid,
                     @Field("page") int page,
                     @Field("sdate") String sdate);

    //增值记录-续费管理-列表
    @FormUrlEncoded
    @POST("kjweb/xglist")
    Observable<RenewBean> getRenewList(@Field("userid") int userid,
                         @Field("page") int page,
                         @Field("sdate") String sdate);

    //增值记录-续费管理-续费订单
    @FormUrlEncoded
    @POST("kjweb/xgorder")
    Observable<LoginBean> createRenewOrder(@Field("userid") int userid,
                           @Field("types") String types,
                           @Field("num") String num);


    //健康讲堂列表接口
    @FormUrlEncoded
    @POST("articlemain")
    Observable<Consulting> getArticleList(@Field("page") int page);

    //健康讲堂-添加阅读量
    @FormUrlEncoded
    @POST("article/addview")
    Observable<ReadCount> addArticleView(@Field("id") int id);

    //发布表单-将手机 书籍输入表单生成文件
    @Multipart
    @POST("kjweb/bdinfo")
    Observable<LoginBean> submitDeclarationForm(@Part("userid") int userid,
                          @Part("pronums") String pronums,
                          @Part("protype") int protype,
                          @Part("is_address") int is_address,
                          @Part("address") String address,
                          @Part("money") String money,
                          @Part("skr") String skr,
                          @Part("is_fp") int is_fp,
                          @Part("fpname") String fpname,
                          @Part("fpnum") String fpnum,
                          @Part("bdid") int bdid,
                          @Part List<MultipartBody.Part> files);

    //表单列表
    @FormUrlEncoded
    @POST("kjweb/bdlists")
    Observable<FromList> getDeclarationForms(@Field("userid") int userid);

    //表单列表-点进入弹起输入框绑定用户
    @FormUrlEncoded
    @POST("kjweb/bduser")
    Observable<FormInfoBean> getBoundUser(@Field("userid") int userid,
                             @Field("tjuserid") int tjuserid);

    //表单列表-表单详情
    @FormUrlEncoded
    @POST("kjweb/bdone")
    Observable<FormUpdateBean> getDeclarationForm(@Field("userid") int userid,
                              @Field("id") int id);

    //修改表单
    @Multipart
    @POST("kjweb/bdupdate")
    Observable<LoginBean> updateDeclarationForm(@Part("id") int id,
                            @Part("userid") int userid,
                            @Part("pronums") String pronums,
                            @Part("protype") int protype,
                            @Part("is_address") int is_address,
                            @Part("address") String address,
                            @Part("money") String money,
                            @Part("skr") String skr,
                            @Part("is_fp") int is_fp,
                            @Part("fpname") String fpname,
                            @Part("fpnum") String fpnum,
                            @Part("bdid") int bdid,
                            @Part("fkoldthumb[]") List<String> urls,
                            @Part List<MultipartBody.Part> files);

    //表单-绑定银行卡信息
    @FormUrlEncoded
    @POST("kjweb/updateyhcard")
    Observable<LoginBean> updateBankCard(@Field("userid") int userid,
                                @Field("khr") String khr,
                                @Field("khh") String khh,
                                @Field("khnum") String khnum);

    //表单-绑定身份证信息
    @FormUrlEncoded
    @POST("kjweb/updatecard")
    Observable<LoginBean> updateIdCard(@Field("userid") int userid,
                                  @Field("name") String name,
                                  @Field("sfztypes") int sfztypes,
                                  @Field("sfznum") String sfznum,
                                  @Field("area") String area);

    //表单-绑定身份证信息照片
    @Multipart
    @POST("kjweb/updatecard")
    Observable<LoginBean> uploadIdCard(@Part("userid") int userid,
                              @Part("name") String name,
                              @Part("sfztypes") int sfztypes,
                              @Part("sfznum") String sfznum,
                              @Part("area") String area,
                              @Part List<MultipartBody.Part> files);

    //增值记录-质押管理-明细列表
    @FormUrlEncoded
    @POST("kjweb/zybdetails")
    Observable<PledgeBean> getPledgeDetails(@Field("userid") int userid,
                               @Field("page") int page,
                               @Field("types") int types,
                               @Field("sdate") String sdate);

    //买煤矿-加锁
    @FormUrlEncoded
    @POST("kjweb/createlocks")
    Observable<ScInfo> createLocks(@Field("userid") int userid,
                            @Field("allnumber") String allnumber,
                            @Field("iscontinue") int iscontinue);

    //买煤矿-加锁-管理列表
    @FormUrlEncoded
    @POST("kjweb/lockslist")
    Observable<ScListInfo> getLocksList(@Field("userid") int userid,
                              @Field("page") int page);

    //买煤矿-锁仓回收-取消
    @FormUrlEncoded
    @POST("kjweb/cancellocks")
    Observable<ScInfo> cancelLocks(@Field("userid") int userid,
                            @Field("locksid") int locksid);

    //买煤矿-锁仓回报列表
    @FormUrlEncoded
    @POST("kjweb/finishlocks")
    Observable<ScIncomingInfo> getFinishedLocks(@Field("userid") int userid,
                                    @Field("sdate") String sdate,
                                    @Field("page") int page);

    //买煤矿-锁仓页面-锁仓详情
    @FormUrlEncoded
    @POST("kjweb/locksdetails")
    Observable<ScInfo> getLocksDetail(@Field("userid") int userid,
                             @Field("locksid") int locksid);

    //我的商城
    @POST("shopmain")
    Observable<ShoppingBean> getShopMain();

    //增值记录-续费管理-商品详情
    @FormUrlEncoded
    @POST("shop/details")
    Observable<ShoppingDetail> getShoppingDetail(@Field("id") int id);

    //提交线上订单
    @FormUrlEncoded
    @POST("shop/suborder")
    Observable<OrderDetail> createSubOrder(@Field("pid") int pid,
                              @Field("userid") int userid,
                              @Field("number") int number);

    //确认订单并支付
    @FormUrlEncoded
    @POST("shop/subzf")
    Observable<PayTypeReturnInfo> payOrder(@Field("userid") int userid,
                                 @Field("orderid") int orderid,
                                 @Field("paytypes") int paytypes);

    //订单列表
    @FormUrlEncoded
    @POST("shop/orderlist")
    Observable<OrderFormList> getOrderList(@Field("userid") int userid,
                                 @Field("page") int page);

    //根据订单状态来获取订单列表
    @FormUrlEncoded
    @POST("shop/orderlist")
    Observable<OrderFormList> getOrderListByState(@Field("userid") int userid,
                                        @Field("state") int state,
                                        @Field("page") int page);

    //根据线下商品id提交订单
    @FormUrlEncoded
    @POST("shop/subproduct")
    Observable<OrderInfo> submitProductOrder(@Field("userid") int userid,
                              @Field("pid") int pid,
                              @Field("number") int number,
                              @Field("aid") int aid,
                              @Field("ps") String ps);

    //订单管理-取消订单
    @FormUrlEncoded
    @POST("shop/cancelorder")
    Observable<LoginBean> cancelOrder(@Field("userid") int userid,
                               @Field("id") int id);

    //订单管理-订单详情
    @FormUrlEncoded
    @POST("shop/orderdetails")
    Observable<FromInfoDetail> getOrderDetails(@Field("userid") int userid,
                                     @Field("id") int id);

    //收货地址管理接口
    @FormUrlEncoded
    @POST("shop/myaddress")
    Observable<AddressDetail> getMyAddress(@Field("userid") int userid);

    //关键字检索收货地址
    @FormUrlEncoded
    @POST("shop/myaddress")
    Observable<AddressDetail> searchAddress(@Field("userid") int userid,
                                 @Field("search") String search);

    //新增收货地址接口
    @FormUrlEncoded
    @POST("shop/createaddress")
    Observable<LoginBean> createAddress(@Field("userid") int userid,
                                 @Field("name") String name,
                                 @Field("mobile") String mobile,
                                 @Field("province") String province,
                                 @Field("city") String city,
                                 @Field("area") String area,
                                 @Field("address") String address);

    //设置默认收货地址接口
    @FormUrlEncoded
    @POST("shop/mydefaultaddress")
    Observable<LoginBean> setDefaultAddress(@Field("userid") int userid,
                                    @Field("id") int id);

    //取消默认收货地址接口
    @FormUrlEncoded
    @POST("shop/mycanceldefaultaddress")
    Observable<LoginBean> cancelDefaultAddress(@Field("userid") int userid,
                                          @Field("id") int id);

    //编辑收货地址接口
    @FormUrlEncoded
    @POST("shop/editaddress")
    Observable<LoginBean> editAddress(@Field("userid") int userid,
                               @Field("id") int id,
                               @Field("name") String name,
                               @Field("mobile") String mobile,
                               @Field("province") String province,
                               @Field("city") String city,
                               @Field("area") String area,
                               @Field("address") String address);

    //删除收货地址接口
    @FormUrlEncoded
    @POST("shop/deladdress")
    Observable<LoginBean> deleteAddress(@Field("userid") int userid,
                              @Field("id") int id);


    //获取用户海报
    @FormUrlEncoded
    @POST("kjweb/poster")
    Observable<ShareBean> getPoster(@Field("userid") int userid);
}
