/*
 * Presenter contract bound to SpaceRaceView; its loader takes the same parameter list as
 * SpaceRaceApi.
 */
package app.contract;

import app.mvp.PresenterView;

public interface SpaceRacePresenter2 extends PresenterView<SpaceRaceView> {

    void loadSpaceRaceList(int pageNum, int row,int authorizationId,String content);

}
