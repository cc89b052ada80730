/*
 * Presenter contract bound to BandView, for loading band info by id and submitting bind details.
 */
package app.contract;

import app.mvp.PresenterView;

//手环相关的接口
public interface BandPresenter extends PresenterView<BandView> {

    void loadBandInfo(int id);

    void submitBand(int id, String bindDeviceNo, String bindDeviceType, String position);

}
