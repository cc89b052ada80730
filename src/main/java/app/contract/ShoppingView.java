/*
 * Loading-capable view that takes the ShoppingBean list and a ShoppingDetail through separate
 * callbacks.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.ShoppingBean;
import com.alrara.system.shopping.bean.ShoppingDetail;

public interface ShoppingView extends LoadingView {

    void showShoppingList(ShoppingBean bean);

    void showShoppingDetail(ShoppingDetail shoppingDetail);

}
