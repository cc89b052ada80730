/*
 * Presenter that reacts to a page change by position, for a FromListViewContract view.
 */
package app.contract;

import app.mvp.PresenterView;

public interface SubMoneyViewContract extends PresenterView<FromListViewContract> {
    void onPageChanged(int position);
}
