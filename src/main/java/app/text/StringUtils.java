/*
 * Static string helpers: a StringBuilder seeded with a prefix, the trimmed text of a TextView, and
 * plain concatenation.
 */
package app.text;

import android.widget.TextView;

/**
 * Small string helpers shared by the screens and adapters.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** A builder that starts with {@code start}, for appending the rest of a label. */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /** The text in a field, without leading or trailing spaces. */
    public static String getText(TextView view) {
        // A field holding only spaces gives "", so an empty check on the result also catches blank
        // input.
        return view.getText().toString().trim();
    }

    public static String concat(String first, String second) {
        // Java string concatenation turns a null argument into the text "null".
        return first + second;
    }
}
