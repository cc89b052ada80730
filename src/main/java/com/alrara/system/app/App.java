package com.alrara.system.app;

import vendor.router.base.core.utils.DimenUtils;
import vendor.router.base.core.exception.RouteException;
import vendor.router.base.core.launcher.ARouter;
import vendor.router.base.core.launcher.RouterCore;
import app.global.AppGlobals;
import app.log.Logger;
import app.init.AppInitThread;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.facade.service.PathReplaceService;

/**
 * Process entry point. It sets globals, registers lifecycle logging, initialises the router once,
 * then starts the background init thread.
 */
public class App extends Application {
    public Context appContext;
    public String logTag = "App";

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // From API 28, each process using WebView needs its own data directory. Every process
        // except the one named here gets its process name as the suffix. This must run before any
        // WebView is created in that process.
        if (Build.VERSION.SDK_INT >= 28) {
            String processName = getProcessName();
            if (!"com.platform.education".equals(processName)) {
                //webview data的目录名不能重复
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // Globals are set before the callbacks are registered and before the init thread starts,
        // so both can read them.
        AppGlobals.application = this;
        // 1.注册activity生命周期监听
        AppGlobals.debugEnabled = true;
        registerActivityLifecycleCallbacks(activityCallbacks);

        // 2.开启日志与调试模式，初始化路由
        synchronized (ARouter.class) {
            RouterCore.openLog();
        }
        synchronized (ARouter.class) {
            RouterCore.openDebug();
        }
        // The router setup runs only while hasInit is false; both flags are set inside the block.
        if (!ARouter.hasInit) {
            ARouter.logger = RouterCore.logger;
            ARouter.logger.info("ARouter::", "ARouter init start.");
            // Context, executor and main handler are assigned under the RouterCore lock before
            // RouterCore.hasInit is set.
            synchronized (RouterCore.class) {
                RouterCore.context = this;
                DimenUtils.init(this, RouterCore.executor);
                RouterCore.logger.info("ARouter::", "ARouter init success!");
                RouterCore.hasInit = true;
                RouterCore.mainHandler = new Handler(Looper.getMainLooper());
            }
            ARouter.hasInit = true;
            if (ARouter.hasInit) {
                // 获取路由实例
                ARouter.getInstance();
                RouterCore.getInstance();
                String group = null;
                String path = "/arouter/service/interceptor";
                // The literal always passes this check; the path is checked again after any
                // replacement.
                if (DimenUtils.isEmpty("/arouter/service/interceptor")) {
                    throw new RouteException("ARouter::Parameter is invalid!");
                }
                PathReplaceService service = ARouter.getInstance().navigation(PathReplaceService.class);
                if (service != null) {
                    path = service.forString("/arouter/service/interceptor");
                }
                if (DimenUtils.isEmpty(path) || !path.startsWith("/")) {
                    throw new RouteException("ARouter::Extract the default group failed, the path must be start with '/' and contain more than 2 '/'!");
                }
                // 取两个'/'之间的部分作为默认分组
                try {
                    // The default group is the text between the first and second '/'.
                    // "/arouter/service/interceptor" gives "arouter". With no second '/', indexOf
                    // returns -1 and substring throws; this is caught, group stays null, and the
                    // check below throws.
                    String defaultGroup = path.substring(1, path.indexOf("/", 1));
                    if (DimenUtils.isEmpty(defaultGroup)) {
                        throw new RouteException("ARouter::Extract the default group failed! There's nothing between 2 '/'!");
                    }
                    group = defaultGroup;
                } catch (Exception e) {
                    RouterCore.logger.warning("ARouter::", "Failed to extract default group! " + e.getMessage());
                }
                if (DimenUtils.isEmpty(path) || DimenUtils.isEmpty(group)) {
                    throw new RouteException("ARouter::Parameter is invalid!");
                }
                PathReplaceService replaceService = ARouter.getInstance().navigation(PathReplaceService.class);
                String finalPath = replaceService != null ? replaceService.forString(path) : path;
                // The resolved path and group are used to look up the interceptor service stored
                // on RouterCore.
                RouterCore.interceptorService = (InterceptorService) new Postcard(finalPath, group).navigation();
            }
            RouterCore.logger.info("ARouter::", "ARouter init over.");
        }

        // 3.异步执行初始化
        new AppInitThread(this).start();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded.
        MultiDex.install(this);
    }

    /**
     * Each lifecycle event is logged under logTag with the activity's class name.
     */
    public Application.ActivityLifecycleCallbacks activityCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            Logger.INSTANCE.log(logTag, "onCreated: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            Logger.INSTANCE.log(logTag, "onCreated: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            Logger.INSTANCE.log(logTag, "onCreated: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            Logger.INSTANCE.log(logTag, "onCreated: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            Logger.INSTANCE.log(logTag, "onCreated: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            Logger.INSTANCE.log(logTag, "onCreated: " + activity.getComponentName().getClassName());
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            Logger.INSTANCE.log(logTag, "onCreated: " + activity.getComponentName().getClassName());
        }
    };
}
