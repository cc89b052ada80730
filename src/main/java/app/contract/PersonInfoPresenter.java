package app.contract;

import app.mvp.PresenterView;

//个人信息相关的接口
public interface PersonInfoPresenter extends PresenterView<PersonInfoView> {

    /**
     * Both calls are keyed by userId.
     */
    void loadPersonInfo(int userId);

    void uploadPersonAvatar(int userId, okhttp3.MultipartBody.Part uploadPart);

}
