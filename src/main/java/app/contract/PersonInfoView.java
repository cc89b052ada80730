/*
 * Loading-capable view that takes a PersonInfo and also declares hideLoading.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.PersonInfo;

public interface PersonInfoView extends LoadingView {

    void showPersonInfo(PersonInfo personInfo);

    void hideLoading();

}
