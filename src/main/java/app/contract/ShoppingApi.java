package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.ShoppingBean;
import com.alrara.system.shopping.bean.ShoppingDetail;

/**
 * Pairs with ShoppingPresenter2; each result type matches a ShoppingView callback.
 */
public interface ShoppingApi extends UpdateListener {

    d.a.d_2<ShoppingBean> getShoppingList();

    d.a.d_2<ShoppingDetail> getShoppingDetail(int id);

}
