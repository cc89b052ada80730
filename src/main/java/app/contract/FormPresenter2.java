/*
 * Presenter contract bound to FormView; its four void methods take the same parameter lists, in
 * the same order, as the four FormApi calls.
 */
package app.contract;

import app.mvp.PresenterView;

import java.util.List;

public interface FormPresenter2 extends PresenterView<FormView> {

    void loadFormInfo(int userId, int adId);

    void loadFormUpdate(int id, int adId);

    /**
     * Differs from saveFormAction by the extra adId and the list of product strings.
     */
    void submitFormAction(int id, int adId, String cheeseName, int cheeseType, int makeCategory, String makeName, String makeAddr,
                          String makeDate, int actId, String username, String shopName, int cheeseNum,
                          List<String> products, List<okhttp3.MultipartBody.Part> photos);

    void saveFormAction(int id, String cheeseName, int cheeseType, int makeCategory, String makeName, String makeAddr,
                        String makeDate, int actId, String username, String shopName, int cheeseNum,
                        List<okhttp3.MultipartBody.Part> photos);


}
