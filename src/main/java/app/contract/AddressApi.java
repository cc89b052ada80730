/*
 * Declares the address calls as RxJava Observables: paged list and detail queries, save and
 * update, a lookup by id and address id, delete, and set-default. Five of the calls emit a
 * LoginBean; only getAddressInfo and deleteAddress emit an AddressDetail.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.AddressDetail;
import com.alrara.system.bean.LoginBean;

public interface AddressApi extends UpdateListener {

    /**
     * 用户bean地址列表信息
     *
     * @param pageNum  页码
     * @param pageSize 分页页数
     */
    io.reactivex.Observable<LoginBean> getAddressList(int pageNum, int pageSize);

    /**
     * Takes the same page number and page size pair as getAddressList.
     */
    io.reactivex.Observable<LoginBean> getAddressDetail(int pageNum, int pageSize);

    /**
     * 保存地址信息
     */
    io.reactivex.Observable<LoginBean> saveAddress(int id, int uaType, String uaName, String uaTel, String uaProvince
            , String uaCity, String uaAddress, String medicalId);

    /**
     * 保存地址信息
     */
    io.reactivex.Observable<LoginBean> updateAddress(int id, String uaName, String uaTel, String uaProvince
            , String uaCity, String uaAddress, String medicalId);

    io.reactivex.Observable<AddressDetail> getAddressInfo(int id, String addressId);

    io.reactivex.Observable<AddressDetail> deleteAddress(int uaId);

    io.reactivex.Observable<LoginBean> setDefaultAddress(int uiId, int uaDefault);
}
