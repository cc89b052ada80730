package b.a.a.a.f1.b;

/**
 * Stand-in for an unidentified (R8-renamed) library type that unnamed.ValueGetter reads: an owner
 * holding two values that the getter returns by kind (0: {@link #I()}, 1: {@link #P()}).
 */
public class b_2 {
    public h0 first;
    public h0 second;

    public h0 I() {
        return first;
    }

    public h0 P() {
        return second;
    }
}
