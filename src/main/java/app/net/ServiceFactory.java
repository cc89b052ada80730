package app.net;

import app.api.ApiService;
import app.net.cache.CacheInterceptor;
import app.net.cache.HeaderInterceptor;
import app.net.cache.TokenInterceptor;
import app.global.AppGlobals;

import app.reflect.adapter.b0;

import f.x;

import i.c;
import i.e_2;
import i.l;
import i.o;
import i.p;
import i.r;
import i.s.a.h_2;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each instance builds its own client and ApiService proxy; T must be a type ApiService satisfies,
 * or the unchecked cast fails where apiService is used.
 */
public abstract class ServiceFactory<T> {
    public p retrofit;
    public T apiService;
    public String baseUrl = "";

    public x createHttpClient() {
        x client = new x();
        x.b_2 b = new x.b_2(client);
        f.k0.a_2 loggingInterceptor = new f.k0.a_2();
        // Logging level follows AppGlobals.debugEnabled: BODY when set, NONE otherwise.
        loggingInterceptor.b = AppGlobals.debugEnabled ? f.k0.a_2.a_3.BODY : f.k0.a_2.a_3.NONE;

        // The cache directory needs the Application, so constructing a factory before it is set
        // throws here.
        if (AppGlobals.application == null)
        {
            throw new RuntimeException("Please init in Application#onCreate first.");
        }
        File cacheDir = AppGlobals.application.getCacheDir();

        // 50 * 1024 * 1024 = 52,428,800 bytes, stored in a "cache" folder under the app cache
        // directory.
        f.c cache = new f.c(new File(cacheDir, "cache"), 50 * 1024 * 1024);//缓存目录
        b.a(loggingInterceptor);

        b.a(new TokenInterceptor());
        b.a(new HeaderInterceptor());
        b.a(new CacheInterceptor());

        b.j = cache;
        b.k = null;

        // Three 15-second timeouts, each validated under the name "timeout".
        b.y = f.j0.c.c("timeout", 15L, TimeUnit.SECONDS);
        b.z = f.j0.c.c("timeout", 15L, TimeUnit.SECONDS);
        b.A = f.j0.c.c("timeout", 15L, TimeUnit.SECONDS);

        b.w = true;

        return new x(b);
    }

    public ServiceFactory() {
        // The base URL must be non-empty; the constructor throws otherwise.
        String baseUrl = "https://server.example/";
        boolean inValid = baseUrl.length() == 0;

        if (inValid)
            throw new RuntimeException("base url can not be empty!");
        this.baseUrl = baseUrl;

        // Built only while retrofit is still null, under a lock on ServiceFactory.class.
        if (this.retrofit == null) {
            synchronized (ServiceFactory.class) {
                if (this.retrofit == null) {
                    p.a_2 builder = new p.a_2();
                    builder.a(this.baseUrl);
                    x client = createHttpClient();
                    // The same client is null-checked twice, under two different messages.
                    r.b(client, "client == null");
                    r.b(client, "factory == null");

                    builder.b = client;

                    b0.a_2 configBuilder = new b0.a_2();

                    b0 config = new b0(configBuilder);

                    i.t.a.a_2 factory = new i.t.a.a_2(config, false, false, false);

                    // Each factory is null-checked before being appended; existing entries in
                    // builder.d and builder.e are kept.
                    List<e_2.a_2> list = builder.d;
                    r.b(factory, "factory == null");
                    list.add(factory);

                    h_2 callAdapterFactory = new h_2(null, false);
                    List<c.a_2> list2 = builder.e;
                    r.b(callAdapterFactory, "factory == null");
                    list2.add(callAdapterFactory);

                    this.retrofit = builder.b();
                }
            }
        }

        p retrofit = this.retrofit;
        // Build the service proxy, validating its methods up front when enabled
        Class service=ApiService.class;
        l platform = l.a;
        // ApiService must be an interface with no super-interfaces, or construction throws
        // IllegalArgumentException.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        } else if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        } else {
            if (retrofit.f) {

                // Methods for which platform.d returns true are skipped.
                for (Method method : service.getDeclaredMethods()) {
                    if (!platform.d(method)) {
                        retrofit.b(method);
                    }
                }
            }

            // The proxy implements only ApiService; every call goes to an o handler built from
            // this retrofit and service.
            Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new o(retrofit, service));
            this.apiService = (T) proxy;
        }
    }
}
