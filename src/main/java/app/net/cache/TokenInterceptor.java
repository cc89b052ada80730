/*
 * Adds headers to every outgoing request: a JSON Content-type, plus a Cookie header when a
 * non-empty cookie string is stored under the request's host name. The stored value is read
 * through a Preference keyed by that host, using the second KProperty in the static array.
 */
package app.net.cache;

import app.log.Preference;

import kotlin.reflect.KProperty;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.Reflection;

import okhttp3.Request;
import okhttp3.Response;
import java.io.IOException;
import okhttp3.Interceptor;

public final class TokenInterceptor implements Interceptor{

    /**
     * Kotlin property references handed to Preference.getValue; intercept reads with index 1.
     */
    public static final KProperty[] properties = new KProperty[] {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TokenInterceptor.class), "token", "getToken()Ljava/lang/String;")),
            Reflection.mutableProperty0(new MutablePropertyReference0Impl(Reflection.getOrCreateKotlinClass(TokenInterceptor.class), "spDomain", "<v#0>")) };

    public TokenInterceptor() {
        // Token preference; its value is not read here
        new Preference("token", "");
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (request == null) {
            throw null;
        } else {
            Request.Builder b = request.newBuilder();
            b.addHeader("Content-type", "application/json; charset=utf-8");

            String domain = request.url().host();

            // Stays empty unless the host's stored value is non-empty, and the Cookie header is
            // added only when it is not empty. Requests to hosts without a saved cookie therefore
            // go out without one.
            String cookieSP = "";
            if (domain.length() > 0) {
                // Cookie stored per domain
                Preference spDomain = new Preference(domain, "");
                KProperty property = properties[1];
                boolean notEmpty = ((CharSequence)spDomain.getValue(property)).length() > 0;
                if (notEmpty) {
                    cookieSP = (String)spDomain.getValue(property);
                }

                notEmpty = cookieSP.length() > 0;
                if (notEmpty) {
                    b.addHeader("Cookie", cookieSP);
                }
            }

            return chain.proceed(b.build());
        }
    }
}
