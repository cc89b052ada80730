/*
 * Declares the form calls as RxJava Observables: an info query and an update query, both keyed by
 * id and adId, and two write calls that send the form fields along with multipart photo parts.
 * saveForm and submitForm both emit a LoginBean; submitForm also takes an adId and a list of
 * product strings.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.FormInfoBean;
import com.alrara.system.bean.FormUpdateBean;
import com.alrara.system.bean.LoginBean;

import java.util.List;

public interface FormApi extends UpdateListener {

    io.reactivex.Observable<LoginBean> saveForm(int id, String cheeseName, int cheeseType, int makeCategory, String makeName, String makeAddr, String makeDate, int actId, String username, String shopName, int cheeseNum, List<okhttp3.MultipartBody.Part> photos);

    io.reactivex.Observable<FormInfoBean> getFormInfo(int id, int adId);

    io.reactivex.Observable<FormUpdateBean> getFormUpdate(int id, int adId);

    io.reactivex.Observable<LoginBean> submitForm(int id, int adId, String cheeseName, int cheeseType, int makeCategory, String makeName, String makeAddr, String makeDate, int actId, String username, String shopName, int cheeseNum, List<String> products, List<okhttp3.MultipartBody.Part> photos);

}
