/*
 * Presenter contract bound to ConsultingView, for loading the list and a read count.
 */
package app.contract;

import app.mvp.PresenterView;

public interface ConsultingPresenter2 extends PresenterView<ConsultingView> {

    void loadConsultingList(int mcId);

    void loadReadCount(int id);

}
