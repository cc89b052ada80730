package app.net;

import app.api.ApiService;
import app.net.cache.CacheInterceptor;
import app.net.cache.HeaderInterceptor;
import app.net.cache.TokenInterceptor;
import app.global.AppGlobals;

import com.squareup.moshi.Moshi;

import okhttp3.OkHttpClient;

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.converter.moshi.MoshiConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Each instance builds its own client and ApiService proxy; T must be a type ApiService satisfies,
 * or the unchecked cast fails where service is used.
 */
public abstract class ServiceFactory<T> {
    public Retrofit retrofit;
    public T service;
    public String baseUrl = "";

    public OkHttpClient createHttpClient() {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Logging level follows AppGlobals.debugEnabled: BODY when set, NONE otherwise.
        loggingInterceptor.setLevel(AppGlobals.debugEnabled ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        // The cache directory needs the Application, so constructing a factory before it is set
        // throws here.
        if (AppGlobals.application == null)
        {
            throw new RuntimeException("Please init in Application#onCreate first.");
        }
        File cacheDir = AppGlobals.application.getCacheDir();

        // 50 * 1024 * 1024 = 52,428,800 bytes, stored in a "cache" folder under the app cache
        // directory.
        Cache cache = new Cache(new File(cacheDir, "cache"), 50 * 1024 * 1024);//缓存目录
        b.addInterceptor(loggingInterceptor);

        b.addInterceptor(new TokenInterceptor());
        b.addInterceptor(new HeaderInterceptor());
        b.addInterceptor(new CacheInterceptor());

        b.cache(cache);

        // Three 15-second timeouts, each validated under the name "timeout".
        b.connectTimeout(15L, TimeUnit.SECONDS);
        b.readTimeout(15L, TimeUnit.SECONDS);
        b.writeTimeout(15L, TimeUnit.SECONDS);

        b.retryOnConnectionFailure(true);

        return b.build();
    }

    public ServiceFactory() {
        // The base URL must be non-empty; the constructor throws otherwise.
        // The system property app.base.url overrides the default (tests and the start command set it).
        String baseUrl = System.getProperty("app.base.url", "https://server.example/");
        boolean inValid = baseUrl.length() == 0;

        if (inValid)
            throw new RuntimeException("base url can not be empty!");
        this.baseUrl = baseUrl;

        // Built only while retrofit is still null, under a lock on ServiceFactory.class.
        if (this.retrofit == null) {
            synchronized (ServiceFactory.class) {
                if (this.retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(this.baseUrl);
                    builder.client(createHttpClient());

                    Moshi moshi = new Moshi.Builder().add(new KotlinJsonAdapterFactory()).build();

                    builder.addConverterFactory(MoshiConverterFactory.create(moshi));

                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

                    this.retrofit = builder.build();
                }
            }
        }

        // The proxy implements only ApiService; Retrofit checks that it is an interface with no
        // super-interfaces, and every call goes to the handler it builds.
        this.service = (T) retrofit.create(ApiService.class);
    }
}
