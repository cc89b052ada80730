/*
 * Declares a list query with no parameters that emits a ShoppingBean, and a detail query by id
 * that emits a ShoppingDetail from the shopping bean package.
 */
package app.contract;

import app.mvp.UpdateListener;
import com.alrara.system.bean.ShoppingBean;
import com.alrara.system.shopping.bean.ShoppingDetail;

public interface ShoppingApi extends UpdateListener {

    io.reactivex.Observable<ShoppingBean> getShoppingList();

    io.reactivex.Observable<ShoppingDetail> getShoppingDetail(int id);

}
