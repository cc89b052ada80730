/*
 * Presenter contract bound to AboutView, with one call to load the about data.
 */
package app.contract;

import app.mvp.PresenterView;

public interface AboutPresenter2 extends PresenterView<AboutView> {

    void loadAbout();

}
