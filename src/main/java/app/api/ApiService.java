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

import d.a.d_2;

import f.w;

import i.u.Field;
import i.u.FormUrlEncoded;
import i.u.Multipart;
import i.u.POST;
import i.u.o;
import i.u.r;

import java.util.List;

/**
 * 接口
 */
public interface ApiService {
    //隐私政策-用户条件
    @POST("kjweb/sysinfo")
    d_2<AboutBean> sysinfo();

    //注册第一步图像验证码
    @FormUrlEncoded
    @POST("kjweb/qyzm")
    d_2<LoginBean> qyzm(@Field("yzm") String code,
                        @Field("mdyzm") String cookieCode);

    //注册账户
    @FormUrlEncoded
    @POST("kjweb/reg")
    d_2<LoginBean> reg(@Field("yzm") String yzm,
                       @Field("mdyzm") String mdyzm,
                       @Field("pass") String pass,
                       @Field("yqm") String yqm,
                       @Field("mobile") String mobile);

    //注册发送短信验证码
    @FormUrlEncoded
    @POST("kjweb/regyzm")
    d_2<VerificationBean> regyzm(@Field("mobile") String mobile);

    //用户登录接口
    @FormUrlEncoded
    @POST("kjweb/passlogin")
    d_2<LoginBean> passlogin(@Field("mobile") String mobile,
                             @Field("pass") String pass);

    //验证码登录
    @FormUrlEncoded
    @POST("kjweb/yzmlogin")
    d_2<LoginBean> yzmlogin(@Field("mobile") String mobile,
                            @Field("yzm") String yzm,
                            @Field("mdyzm") String cookieCode);


    //验证码登录-发送登录短信验证码
    @FormUrlEncoded
    @POST("kjweb/loginyzm")
    d_2<VerificationBean> loginyzm(@Field("mobile") String mobile);

    //重置密码-验证验证码
    @FormUrlEncoded
    @POST("kjweb/checkyzm")
    d_2<LoginBean> checkyzm(@Field("mobile") String mobile,
                            @Field("yzm") String yzm,
                            @Field("mdyzm") String mdyzm);

    //重置密码-密码设置
    @FormUrlEncoded
    @POST("kjweb/updatepass")
    d_2<LoginBean> updatepass(@Field("newpass") String newpass,
                              @Field("userid") int userid);

    //重置密码-通过手机号发送短信验证码
    @FormUrlEncoded
    @POST("kjweb/forgetyzm")
    d_2<VerificationBean> forgetyzm(@Field("mobile") String mobile);


    //个人中心首页
    @FormUrlEncoded
    @POST("kjweb/info")
    d_2<PersonInfo> info(@Field("userid") int userid);

    //用户-消息提醒
    @FormUrlEncoded
    @POST("kjweb/main")
    d_2<MainBean> main(@Field("userid") int userid);

    //用户通证余额
    @FormUrlEncoded
    @POST("kjweb/mymoney")
    d_2<TxBean> mymoney(@Field("userid") int userid);


    //个人信息接口
    @FormUrlEncoded
    @POST("kjweb/myinfo")
    d_2<MineBean> myinfo(@Field("userid") int userid);

    //我的钱包地址
    @FormUrlEncoded
    @POST("kjweb/myfirewallet")
    d_2<WalletAddressBean> myfirewallet(@Field("userid") int userid);

    //头像上传-图片上传
    @Multipart
    @POST("kjweb/updateavatar")
    d_2<LoginBean> updateavatar(@r("userid") int userid,
                                @o w.b_2 files);

    //重新设置密码-接口
    @FormUrlEncoded
    @POST("kjweb/editpass")
    d_2<LoginBean> editpass(@Field("oldpass") String oldpass,
                            @Field("newpass") String newpass,
                            @Field("userid") int userid);

    //绑定钱包-短信验证码接口
    @FormUrlEncoded
    @POST("kjweb/walletyzm")
    d_2<VerificationBean> walletyzm(@Field("userid") int userid);

    //绑定钱包接口
    @FormUrlEncoded
    @POST("kjweb/updatewallet")
    d_2<LoginBean> updatewallet(@Field("userid") int userid,
                                @Field("firewallet") String walletAddress);

    @FormUrlEncoded
    @POST("kjweb/orderlist")
    d_2<StorageBean> orderlist(@Field("userid") int userid);

    //我的余额提现
    @FormUrlEncoded
    @POST("kjweb/txmoney")
    d_2<LoginBean> txmoney(@Field("userid") int userid,
                           @Field("money") String money);

    //我的余额提现记录
    @FormUrlEncoded
    @POST("kjweb/txrecordlist")
    d_2<WithdrawBean> txrecordlist(@Field("userid") int userid,
                                   @Field("page") int page,
                                   @Field("sdate") String time);

    //用户团队收益
    @FormUrlEncoded
    @POST("kjweb/myteam")
    d_2<TeamBean> myteam(@Field("userid") int userid,
                         @Field("page") int page);

    //我的钱包首页
    @FormUrlEncoded
    @POST("kjweb/mywallet")
    d_2<WalletBean> mywallet(@Field("userid") int userid);

    //我的钱包-账单
    @FormUrlEncoded
    @POST("kjweb/walletlist")
    d_2<AccountBean> walletlist(@Field("userid") int userid,
                                @Field("page") int page,
                                @Field("sdate") String sdate,
                                @Field("types") String types);

    //我的钱包-设置交易密码
    @FormUrlEncoded
    @POST("kjweb/setcardpass")
    d_2<LoginBean> setcardpass(@Field("userid") int userid,
                               @Field("newpass") String newpass,
                               @Field("againpass") String againpass);

    //我的钱包-交易密码重设-发送交易密码短信验证码接口
    @FormUrlEncoded
    @POST("kjweb/tbyzm")
    d_2<VerificationBean> tbyzm(@Field("userid") int userid);

    //我的钱包-交易密码重设-修改交易密码成功后提交信息
    @FormUrlEncoded
    @POST("kjweb/tbfil")
    d_2<LoginBean> tbfil(@Field("userid") int userid,
                         @Field("tbpass") String tbpass,
                         @Field("tbmoney") String tbmoney);

    //我的订单列表
    @FormUrlEncoded
    @POST("kjweb/myorderlist")
    d_2<OrderBalanceList> myorderlist(@Field("userid") int userid,
                                      @Field("page") int page,
                                      @Field("sdate") String sdate);

    //银行卡信息
    @FormUrlEncoded
    @POST("kjweb/yhcard")
    d_2<BandBean> yhcard(@Field("userid") int userid);

    //空间竞赛首页
    @FormUrlEncoded
    @POST("kjweb/cards")
    d_2<CardBean> cards(@Field("userid") int userid);

    //空间竞赛-显示详情
    @FormUrlEncoded
    @POST("kjweb/skydetails")
    d_2<SpaceRaceBean> skydetails(@Field("userid") int userid,
                                  @Field("page") int page,
                                  @Field("types") int types,
                                  @Field("sdate") String sdate);

    //增值记录-收益记录
    @FormUrlEncoded
    @POST("kjweb/recordlist")
    d_2<RewardBean> recordlist(@Field("userid") int userid,
                               @Field("page") int page,
                               @Field("sdate") String types,
                               @Field("type") String type);

    //增值记录-燃油管理
    @FormUrlEncoded
    @POST("kjweb/gas")
    d_2<GasBean> gas(@Field("userid") int userid,
                     @Field("page") int page,
                     @Field("sdate") String sdate);

    //增值记录-续费管理-列表
    @FormUrlEncoded
    @POST("kjweb/xglist")
    d_2<RenewBean> renew(@Field("userid") int userid,
                         @Field("page") int page,
                         @Field("sdate") String sdate);

    //增值记录-续费管理-续费订单
    @FormUrlEncoded
    @POST("kjweb/xgorder")
    d_2<LoginBean> xgorder(@Field("userid") int userid,
                           @Field("types") String types,
                           @Field("num") String num);


    //健康讲堂列表接口
    @FormUrlEncoded
    @POST("articlemain")
    d_2<Consulting> articlemain(@Field("page") int page);

    //健康讲堂-添加阅读量
    @FormUrlEncoded
    @POST("article/addview")
    d_2<ReadCount> addview(@Field("id") int id);

    //发布表单-将手机 书籍输入表单生成文件
    @Multipart
    @POST("kjweb/bdinfo")
    d_2<LoginBean> bdinfo(@r("userid") int userid,
                          @r("pronums") String pronums,
                          @r("protype") int protype,
                          @r("is_address") int is_address,
                          @r("address") String address,
                          @r("money") String money,
                          @r("skr") String skr,
                          @r("is_fp") int is_fp,
                          @r("fpname") String fpname,
                          @r("fpnum") String fpnum,
                          @r("bdid") int bdid,
                          @o List<w.b_2> files);

    //表单列表
    @FormUrlEncoded
    @POST("kjweb/bdlists")
    d_2<FromList> bdlists(@Field("userid") int userid);

    //表单列表-点进入弹起输入框绑定用户
    @FormUrlEncoded
    @POST("kjweb/bduser")
    d_2<FormInfoBean> bduser(@Field("userid") int userid,
                             @Field("tjuserid") int tjuserid);

    //表单列表-表单详情
    @FormUrlEncoded
    @POST("kjweb/bdone")
    d_2<FormUpdateBean> bdone(@Field("userid") int userid,
                              @Field("id") int id);

    //修改表单
    @Multipart
    @POST("kjweb/bdupdate")
    d_2<LoginBean> bdupdate(@r("id") int id,
                            @r("userid") int userid,
                            @r("pronums") String pronums,
                            @r("protype") int protype,
                            @r("is_address") int is_address,
                            @r("address") String address,
                            @r("money") String money,
                            @r("skr") String skr,
                            @r("is_fp") int is_fp,
                            @r("fpname") String fpname,
                            @r("fpnum") String fpnum,
                            @r("bdid") int bdid,
                            @r("fkoldthumb[]") List<String> urls,
                            @o List<w.b_2> files);

    //表单-绑定银行卡信息
    @FormUrlEncoded
    @POST("kjweb/updateyhcard")
    d_2<LoginBean> updateyhcard(@Field("userid") int userid,
                                @Field("khr") String khr,
                                @Field("khh") String khh,
                                @Field("khnum") String khnum);

    //表单-绑定身份证信息
    @FormUrlEncoded
    @POST("kjweb/updatecard")
    d_2<LoginBean> updatecardInfo(@Field("userid") int userid,
                                  @Field("name") String name,
                                  @Field("sfztypes") int sfztypes,
                                  @Field("sfznum") String sfznum,
                                  @Field("area") String area);

    //表单-绑定身份证信息照片
    @Multipart
    @POST("kjweb/updatecard")
    d_2<LoginBean> updatecard(@r("userid") int userid,
                              @r("name") String name,
                              @r("sfztypes") int sfztypes,
                              @r("sfznum") String sfznum,
                              @r("area") String area,
                              @o List<w.b_2> files);

    //增值记录-质押管理-明细列表
    @FormUrlEncoded
    @POST("kjweb/zybdetails")
    d_2<PledgeBean> zybdetails(@Field("userid") int userid,
                               @Field("page") int page,
                               @Field("types") int types,
                               @Field("sdate") String sdate);

    //买煤矿-加锁
    @FormUrlEncoded
    @POST("kjweb/createlocks")
    d_2<ScInfo> createlocks(@Field("userid") int userid,
                            @Field("allnumber") String allnumber,
                            @Field("iscontinue") int iscontinue);

    //买煤矿-加锁-管理列表
    @FormUrlEncoded
    @POST("kjweb/lockslist")
    d_2<ScListInfo> lockslist(@Field("userid") int userid,
                              @Field("page") int page);

    //买煤矿-锁仓回收-取消
    @FormUrlEncoded
    @POST("kjweb/cancellocks")
    d_2<ScInfo> cancellocks(@Field("userid") int userid,
                            @Field("locksid") int locksid);

    //买煤矿-锁仓回报列表
    @FormUrlEncoded
    @POST("kjweb/finishlocks")
    d_2<ScIncomingInfo> finishlocks(@Field("userid") int userid,
                                    @Field("sdate") String sdate,
                                    @Field("page") int page);

    //买煤矿-锁仓页面-锁仓详情
    @FormUrlEncoded
    @POST("kjweb/locksdetails")
    d_2<ScInfo> locksdetails(@Field("userid") int userid,
                             @Field("locksid") int locksid);

    //我的商城
    @POST("shopmain")
    d_2<ShoppingBean> shopmain();

    //增值记录-续费管理-商品详情
    @FormUrlEncoded
    @POST("shop/details")
    d_2<ShoppingDetail> details(@Field("id") int id);

    //提交线上订单
    @FormUrlEncoded
    @POST("shop/suborder")
    d_2<OrderDetail> suborder(@Field("pid") int pid,
                              @Field("userid") int userid,
                              @Field("number") int number);

    //确认订单并支付
    @FormUrlEncoded
    @POST("shop/subzf")
    d_2<PayTypeReturnInfo> subzf(@Field("userid") int userid,
                                 @Field("orderid") int orderid,
                                 @Field("paytypes") int paytypes);

    //订单列表
    @FormUrlEncoded
    @POST("shop/orderlist")
    d_2<OrderFormList> orderlist(@Field("userid") int userid,
                                 @Field("page") int page);

    //根据订单状态来获取订单列表
    @FormUrlEncoded
    @POST("shop/orderlist")
    d_2<OrderFormList> orderlistByState(@Field("userid") int userid,
                                        @Field("state") int state,
                                        @Field("page") int page);

    //根据线下商品id提交订单
    @FormUrlEncoded
    @POST("shop/subproduct")
    d_2<OrderInfo> subproduct(@Field("userid") int userid,
                              @Field("pid") int pid,
                              @Field("number") int number,
                              @Field("aid") int aid,
                              @Field("ps") String ps);

    //订单管理-取消订单
    @FormUrlEncoded
    @POST("shop/cancelorder")
    d_2<LoginBean> cancelorder(@Field("userid") int userid,
                               @Field("id") int id);

    //订单管理-订单详情
    @FormUrlEncoded
    @POST("shop/orderdetails")
    d_2<FromInfoDetail> orderdetails(@Field("userid") int userid,
                                     @Field("id") int id);

    //收货地址管理接口
    @FormUrlEncoded
    @POST("shop/myaddress")
    d_2<AddressDetail> myaddress(@Field("userid") int userid);

    //关键字检索收货地址
    @FormUrlEncoded
    @POST("shop/myaddress")
    d_2<AddressDetail> myaddress(@Field("userid") int userid,
                                 @Field("search") String search);

    //新增收货地址接口
    @FormUrlEncoded
    @POST("shop/createaddress")
    d_2<LoginBean> createaddress(@Field("userid") int userid,
                                 @Field("name") String name,
                                 @Field("mobile") String mobile,
                                 @Field("province") String province,
                                 @Field("city") String city,
                                 @Field("area") String area,
                                 @Field("address") String address);

    //设置默认收货地址接口
    @FormUrlEncoded
    @POST("shop/mydefaultaddress")
    d_2<LoginBean> mydefaultaddress(@Field("userid") int userid,
                                    @Field("id") int id);

    //取消默认收货地址接口
    @FormUrlEncoded
    @POST("shop/mycanceldefaultaddress")
    d_2<LoginBean> mycanceldefaultaddress(@Field("userid") int userid,
                                          @Field("id") int id);

    //编辑收货地址接口
    @FormUrlEncoded
    @POST("shop/editaddress")
    d_2<LoginBean> editaddress(@Field("userid") int userid,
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
    d_2<LoginBean> deladdress(@Field("userid") int userid,
                              @Field("id") int id);


    //获取用户海报
    @FormUrlEncoded
    @POST("kjweb/poster")
    d_2<ShareBean> poster(@Field("userid") int userid);
}
