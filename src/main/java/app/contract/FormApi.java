package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.FormInfoBean;
import com.alrara.system.bean.FormUpdateBean;
import com.alrara.system.bean.LoginBean;

import java.util.List;

public interface FormApi extends UpdateListener {

    /**
     * saveForm has no adId or products; submitForm adds both around the same fields.
     */
    d.a.d_2<LoginBean> saveForm(int id, String cheeseName, int cheeseType, int makeCategory, String makeName, String makeAddr, String makeDate, int actId, String username, String shopName, int cheeseNum, List<f.w.b_2> photos);

    /**
     * getFormInfo and getFormUpdate both take id then adId but return different beans.
     */
    d.a.d_2<FormInfoBean> getFormInfo(int id, int adId);

    d.a.d_2<FormUpdateBean> getFormUpdate(int id, int adId);

    d.a.d_2<LoginBean> submitForm(int id, int adId, String cheeseName, int cheeseType, int makeCategory, String makeName, String makeAddr, String makeDate, int actId, String username, String shopName, int cheeseNum, List<String> products, List<f.w.b_2> photos);

}
