/*
 * An OkHttp interceptor that forwards every request unchanged and returns the response of the rest
 * of the chain.
 */
package app.net.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Place for Cache-Control rewriting; every API call is a POST, which OkHttp's cache never stores,
 * so the request passes through unchanged.
 */
public final class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Any IOException from later interceptors or the network passes straight to the caller.
        return chain.proceed(chain.request());
    }
}
