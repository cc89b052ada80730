/*
 * Presenter contract bound to ShoppingView, for loading the list and one detail by id.
 */
package app.contract;

import app.mvp.PresenterView;

//商品相关的接口
public interface ShoppingPresenter2 extends PresenterView<ShoppingView> {

    void loadShoppingList();

    void loadShoppingDetail(int id);

}
