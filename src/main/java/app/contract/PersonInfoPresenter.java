package app.contract;

import app.mvp.PresenterView;

//个人信息相关的接口
public interface PersonInfoPresenter extends PresenterView<PersonInfoView> {

    /**
     * Keyed by addressId, while updatePersonInfo below is keyed by userId.
     */
    void loadPersonInfo(int addressId);

    void uploadPersonAvatar(int userId, okhttp3.MultipartBody.Part uploadPart);

}
