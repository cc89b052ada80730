/*
 * Presenter that requests one page by userId for a ScListViewContract view.
 */
package app.contract;

import app.mvp.PresenterView;

public interface ScListPresenterContract extends PresenterView<ScListViewContract>
{
    void requestScListPage(int userId , int page);
}
