/*
 * Regex checks for the phone and password fields of the account screens, each returning false for
 * null or empty text before any pattern is run.
 */
package app.idcard;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks of the login, sign-up and password screens.
 */
public class ToastUtils {

    /**
     * A 1, then a digit from 3 to 9, then nine digits: "13800000000" matches, while "12800000000"
     * and 10-digit numbers do not.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Only ASCII letters and digits: "abc12" fails on length (5), and "abc_123" fails on the
     * underscore.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * Two lookaheads require a digit and a letter: "abcdefgh" fails, "abcdefg1" passes, and
     * "abcdefg" fails on length.
     */
    private static final Pattern STRONG_PASSWORD = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z0-9]{8,16}$");

    /** An 11-digit mainland mobile number. */
    public static boolean isPhoneNumber(String text) {
        // The empty check comes first, so null never reaches matcher(), which would throw.
        return !TextUtils.isEmpty(text) && PHONE.matcher(text).matches();
    }

    /** 6 to 16 letters or digits. */
    public static boolean isValidPassword(String text) {
        return !TextUtils.isEmpty(text) && PASSWORD.matcher(text).matches();
    }

    /** 8 to 16 letters and digits, with at least one of each. */
    public static boolean isStrongPassword(String text) {
        return !TextUtils.isEmpty(text) && STRONG_PASSWORD.matcher(text).matches();
    }
}
