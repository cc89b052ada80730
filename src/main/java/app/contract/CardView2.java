/*
 * Loading-capable view that takes a LoginBean for a card binding result and a CardBean for card
 * info.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.CardBean;
import com.alrara.system.bean.LoginBean;

public interface CardView2 extends LoadingView {

    void showBindCardResult(LoginBean loginBean);

    void showCardInfo(CardBean cardBean);

}
