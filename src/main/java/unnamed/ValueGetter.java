/*
 * Wraps a fixed choice between two h0 getters on an owner as a no-argument Kotlin function, so the
 * value is fetched only when invoke runs.
 */
package unnamed;

import b.a.a.a.f1.b.b_2;
import b.a.a.a.f1.b.h0;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ValueGetter extends Lambda<h0> implements Function0<h0> {
    /**
     * Held as Object but cast to b_2 inside invoke, so an owner of the wrong type fails only
     * there.
     */
    public final Object owner;
    public final int kind;

    // kind 0 reads I() from the owner, kind 1 reads P(); any other kind is rejected
    @Override
    public final h0 invoke() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                // Throwing null raises a NullPointerException.
                throw null;
            }
            h0 h = ((b_2) this.owner).P();
            // A null result becomes a NullPointerException instead of being returned.
            if (h == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            return h;
        }

        h0 h = ((b_2) this.owner).I();
        if (h == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        return h;
    }

    public ValueGetter(int kind, Object owner) {
        // Arity 0 matches Function0.
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}
