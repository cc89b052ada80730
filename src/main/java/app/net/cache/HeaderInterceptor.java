/*
 * An OkHttp interceptor that adds no headers: it forwards each request unchanged and returns the
 * chain's response.
 */
package app.net.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Place for headers common to every request; the app sends none beyond TokenInterceptor's, so the
 * request passes through unchanged.
 */
public final class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Any IOException from the rest of the chain reaches the caller unchanged.
        return chain.proceed(chain.request());
    }
}
