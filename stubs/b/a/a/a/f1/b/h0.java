package b.a.a.a.f1.b;

/**
 * Stand-in for the unidentified (R8-renamed) library type of the values that unnamed.ValueGetter
 * returns; nothing more is known of it than that it is a value.
 */
public class h0 {
}
