/*
 * Application entry point that sets up global state, activity lifecycle logging, ARouter routing
 * and background initialisation. attachBaseContext installs MultiDex before onCreate runs.
 * onCreate then stores the instance in AppGlobals, registers activityCallbacks, initialises
 * ARouter and starts AppInitThread for the remaining asynchronous setup. activityCallbacks logs
 * every lifecycle event with the activity's class name under logTag.
 */
package com.alrara.system.app;

import com.alibaba.android.arouter.launcher.ARouter;
import app.global.AppGlobals;
import app.log.Logger;
import app.init.AppInitThread;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;


public class App extends Application {
    public Context appContext;
    public String logTag = "App";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // From API 28, each process that uses WebView needs its own data directory, and
        // getProcessName() only exists from that level; any process whose name differs from the
        // fixed main process name gets that name as its suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName();
            if (!"com.platform.education".equals(processName)) {
                //webview data的目录名不能重复
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Assigned before the callbacks are registered and initialisation starts, so anything
        // reading AppGlobals from then on sees the application and the debug flag.
        AppGlobals.application = this;
        // 1.注册activity生命周期监听
        AppGlobals.debugEnabled = true;
        registerActivityLifecycleCallbacks(activityCallbacks);

        // 2.开启日志与调试模式，初始化路由
        ARouter.openLog();
        // The log and debug switches are turned on before init so they apply to the router's
        // initialisation.
        ARouter.openDebug();
        ARouter.init(this);

        // 3.异步执行初始化
        new AppInitThread(this).start();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installed in attachBaseContext, which runs before onCreate, so classes kept in secondary
        // dex files can load once onCreate and the init thread use them.
        MultiDex.install(this);
    }

    /**
     * Created as a field initialiser during construction, so it already exists when onCreate
     * registers it; every callback only logs and changes no state.
     */
    public Application.ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            Logger.INSTANCE.log(logTag, "onCreated: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            Logger.INSTANCE.log(logTag, "onStarted: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            Logger.INSTANCE.log(logTag, "onResumed: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            Logger.INSTANCE.log(logTag, "onPaused: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            Logger.INSTANCE.log(logTag, "onStopped: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            Logger.INSTANCE.log(logTag, "onSaveInstanceState: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            Logger.INSTANCE.log(logTag, "onDestroyed: " + activity.getComponentName().getClassName());
        }
    };
}
