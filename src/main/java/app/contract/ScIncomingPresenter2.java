/*
 * Presenter contract bound to IncomingViewContract, with one loader that takes an int, a String
 * and an int.
 */
package app.contract;

import app.mvp.PresenterView;

public interface ScIncomingPresenter2 extends PresenterView<IncomingViewContract> {

    void loadScIncoming(int id, String title, int type);

}
