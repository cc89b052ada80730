/*
 * Presenter contract bound to StorageView, for loading storage data by charge id.
 */
package app.contract;

import app.mvp.PresenterView;

//冷库收费相关接口
public interface StoragePresenter extends PresenterView<StorageView> {

    void loadStorageList(int chargeId);

}
