/*
 * Presenter contract bound to AddressView, with one void method for each AddressApi call, taking
 * the same parameter list in the same order. AddressView has showAddressInfo for AddressDetail
 * results and showAddressOperation for LoginBean results.
 */
package app.contract;

import app.mvp.PresenterView;

//收货地址信息
public interface AddressPresenter extends PresenterView<AddressView> {

    /**
     * 用户bean地址列表信息
     *
     * @param pageNum  页码
     * @param pageSize 分页页数
     */
    void loadAddressList(int pageNum, int pageSize);

    void loadAddressDetail(int pageNum, int pageSize);

    /**
     * 保存地址信息
     */
    void saveAddressAction(int id, int uaType, String uaName, String uaTel,
                           String uaProvince, String uaCity, String uaAddress, String medicalId);

    /**
     * 保存地址信息
     */
    void updateAddressAction(int id, String uaName, String uaTel, String uaProvince,
                             String uaCity, String uaAddress, String medicalId);

    void loadAddressInfo(int id, String addressId);

    void deleteAddressAction(int uaId);

    /**
     * Takes the same uiId and uaDefault pair as AddressApi.setDefaultAddress.
     */
    void setDefaultAddressAction(int uiId, int uaDefault);

}
