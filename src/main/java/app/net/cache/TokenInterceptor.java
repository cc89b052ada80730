package app.net.cache;

import app.log.Preference;

import b.a.l;
import b.w.c.n;
import b.w.c.r;
import b.w.c.w;

import f.a0;
import f.e0;
import f.j0.f.f_2;
import f.u;

/**
 * Adds a JSON content type to every request and, when a value is stored for the request's domain,
 * a Cookie header.
 */
public final class TokenInterceptor implements u{

    /**
     * properties[1] is the key for reading the per-domain cookie; index 0 belongs to the token
     * property.
     */
    public static final l[] properties = new l[] {
            w.c(new n(w.a(TokenInterceptor.class), "token", "getToken()Ljava/lang/String;")),
            w.d(new r(w.a(TokenInterceptor.class), "spDomain", "<v#0>")) };

    public TokenInterceptor() {
        // Token preference; its value is not read here
        new Preference("token", "");
    }

    @Override
    public e0 a(u.a_2 interceptorChain) {
        f_2 chain = (f_2)interceptorChain;
        a0 request = chain.f;
        if (request == null) {
            throw null;
        } else {
            a0.a_2 b = new a0.a_2(request);
            b.c.a("Content-type", "application/json; charset=utf-8");

            String domain = request.a_5.d;

            String cookieSP = "";
            // An empty domain skips the lookup, so no Cookie header is sent.
            if (domain.length() > 0) {
                // Cookie stored per domain
                Preference spDomain = new Preference(domain, "");
                l property = properties[1];
                // An empty stored value leaves cookieSP empty, and no Cookie header is added.
                boolean notEmpty = ((CharSequence)spDomain.getValue(property)).length() > 0;
                if (notEmpty) {
                    cookieSP = (String)spDomain.getValue(property);
                }

                notEmpty = cookieSP.length() > 0;
                if (notEmpty) {
                    b.c.a("Cookie", cookieSP);
                }
            }

            // Proceeds with the rebuilt request and passes the chain's other arguments through
            // unchanged.
            e0 proceed = chain.b(b.a(), chain.b, chain.c, chain.d);
            return proceed;
        }
    }
}
