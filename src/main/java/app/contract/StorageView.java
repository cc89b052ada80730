/*
 * Loading-capable view whose only own callback takes a StorageBean.
 */
package app.contract;

import app.mvp.LoadingView;
import com.alrara.system.bean.StorageBean;

public interface StorageView extends LoadingView {

    void showStorageList(StorageBean storageBean);

}
