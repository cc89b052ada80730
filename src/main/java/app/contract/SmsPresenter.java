package app.contract;

import app.mvp.PresenterView;

//短信登录
public interface SmsPresenter extends PresenterView<SmsView> {

    void loadSmsLogin(String phone, String siteId);

    void loadVerification(int pageNo);

    /**
     * Named pageNo here; the matching SmsApi.getVerificationStatus parameter is id.
     */
    void loadVerificationStatus(int pageNo);

}
