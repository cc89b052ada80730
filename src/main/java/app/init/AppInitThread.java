/*
 * Initializes Bugly on its own thread. The upgrade dialog layout is assigned before Bugly.init so
 * it is already set when Bugly starts.
 */
package app.init;

import com.alrara.system.R;
import com.alrara.system.app.App;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class AppInitThread extends Thread {

    public final App app;

    public AppInitThread(App application) {
        super();
        this.app = application;
    }

    @Override
    public void run() {

        super.run();
        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
        // The third argument turns on Bugly's debug mode.
        Bugly.init(app.appContext, "YOUR_BUGLY_APP_ID", true);
    }

}
