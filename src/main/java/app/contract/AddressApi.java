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
    d.a.d_2<LoginBean> getAddressList(int pageNum, int pageSize);

    /**
     * Takes the same paging arguments as getAddressList and also returns LoginBean.
     */
    d.a.d_2<LoginBean> getAddressDetail(int pageNum, int pageSize);

    /**
     * 保存地址信息
     */
    d.a.d_2<LoginBean> saveAddress(int id, int uaType, String uaName, String uaTel, String uaProvince
            , String uaCity, String uaAddress, String medicalId);

    /**
     * 保存地址信息
     */
    d.a.d_2<LoginBean> updateAddress(int id, String uaName, String uaTel, String uaProvince
            , String uaCity, String uaAddress, String medicalId);

    /**
     * addressId is a String here, while deleteAddress takes an int uaId.
     */
    d.a.d_2<AddressDetail> getAddressInfo(int id, String addressId);

    d.a.d_2<AddressDetail> deleteAddress(int uaId);

    /**
     * Returns LoginBean like save and update; only getAddressInfo and deleteAddress return
     * AddressDetail.
     */
    d.a.d_2<LoginBean> setDefaultAddress(int uiId, int uaDefault);
}
