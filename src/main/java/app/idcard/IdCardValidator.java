/*
 * Validates 15- and 18-character identity numbers by recomputing the final check character.
 * isValid first widens a 15-digit number to 18 characters through upgradeTo18Digits. Both forms
 * then go through the same steps: toDigitArray turns the first 17 digits into ints, weightedSum
 * multiplies each digit by the weight at the same position in Wi, and checkCodeFor maps that sum
 * modulo 11 to the expected check character. No state changes between calls, and Wi is only read.
 */
package app.idcard;

import app.text.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {
    /**
     * Seventeen weights, one for each leading digit. weightedSum uses them only when it is given
     * exactly 17 digits.
     */
    public int[] Wi = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };    // 加权因子

    public boolean isValid(String idCard) {
        if (idCard.length() == 15) {
            idCard = this.upgradeTo18Digits(idCard);
            if (idCard == null) {
                return false;
            }
        }
        // A 15-digit number reaches this check already widened to 18 characters, so any other
        // length fails here.
        if (idCard.length() != 18) {
            return false;
        } else {
            String idcard17 = idCard.substring(0, 17);
            String idcard1 = idCard.substring(17, 18);
            // Only ASCII digits pass, which toDigitArray needs because it parses each char. The
            // 18th character is not checked here and may be a digit or x.
            if (this.isNumeric(idcard17)) {
                char[] c = idcard17.toCharArray();
                if (c != null) {
                    int[] bit = new int[idcard17.length()];
                    int sum17 = 0;
                    bit = this.toDigitArray(c);
                    sum17 = this.weightedSum(bit);
                    String checkcode = this.checkCodeFor(sum17);
                    if (checkcode == null) {
                        return false;
                    }

                    // The match ignores case, so both x and X match the lowercase x from
                    // checkCodeFor. Example: seventeen 1s sum to 100, and 100 % 11 = 1, so 0 is
                    // the only valid final character.
                    if (idcard1.equalsIgnoreCase(checkcode)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public int[] toDigitArray(char[] arr) {
        int[] digits = new int[arr.length];
        int index = 0;
        char[] chars = arr;
        int length = arr.length;

        for (int i = 0; i < length; ++i) {
            char ch = chars[i];
            // Integer.parseInt throws NumberFormatException on any non-digit char, so callers
            // check isNumeric first.
            digits[index++] = Integer.parseInt(String.valueOf(ch));
        }

        return digits;
    }

    public String upgradeTo18Digits(String fifDigit) {
        String eighteen = null;
        String year = null;
        String se2_17 = null;
        Date dt = null;
        if (fifDigit.length() != 15) {
            return null;
        } else {
            if (this.isNumeric(fifDigit)) {
                // year first holds the six yyMMdd characters at positions 6 to 11; it is replaced
                // by the four-digit year below.
                year = fifDigit.substring(6, 12);
                // 15-digit numbers hold birth years of the 1900s, so the two-digit year is read
                // within 1900 to 1999.
                SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
                sdf.set2DigitYearStart(new GregorianCalendar(1900, Calendar.JANUARY, 1).getTime());

                try {
                    dt = sdf.parse(year);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Calendar cal = Calendar.getInstance();
                cal.setTime(dt);
                year = String.valueOf(cal.get(Calendar.YEAR));
                // The two-digit year becomes four digits: the first six chars, then the full year,
                // then the seven chars from position 8. Example: 110105491231002 gives 110105 +
                // 1949 + 1231002, which is 17 digits.
                se2_17 = fifDigit.substring(0, 6) + year + fifDigit.substring(8);
                char[] c = se2_17.toCharArray();
                if (c != null) {
                    int[] bit = new int[se2_17.length()];
                    int sum17 = 0;
                    bit = this.toDigitArray(c);
                    sum17 = this.weightedSum(bit);
                    String checker = this.checkCodeFor(sum17);
                    if (checker == null) {
                        return null;
                    }

                    // When the remainder is 2, the appended check character is a lowercase x.
                    eighteen = StringUtils.concat(se2_17, checker);
                }
            }

            return eighteen;
        }
    }

    public String checkCodeFor(int sum17) {
        String checkcode = null;
        // Remainders 0 to 10 each map to one character. Only a negative sum gives a negative
        // remainder, which matches no case and returns null.
        switch (sum17 % 11) {
            case 0:
                checkcode = "1";
                break;
            case 1:
                checkcode = "0";
                break;
            case 2:
                checkcode = "x";
                break;
            case 3:
                checkcode = "9";
                break;
            case 4:
                checkcode = "8";
                break;
            case 5:
                checkcode = "7";
                break;
            case 6:
                checkcode = "6";
                break;
            case 7:
                checkcode = "5";
                break;
            case 8:
                checkcode = "4";
                break;
            case 9:
                checkcode = "3";
                break;
            case 10:
                checkcode = "2";
        }

        return checkcode;
    }

    public int weightedSum(int[] bit) {
        int sum17 = 0;
        // An array whose length is not exactly that of Wi (17) gives 0 instead of a sum.
        if (this.Wi.length != bit.length) {
            return 0;
        }

        int j;
        for (int i = 0; i < bit.length; ++i) {
            // The inner loop adds only when j equals i, so the result is the sum of bit[i] *
            // Wi[i].
            for (j = 0; j < this.Wi.length; ++j) {
                if (i == j) {
                    sum17 += bit[i] * this.Wi[j];
                }
            }
        }

        return sum17;
    }

    public boolean isNumeric(String str) {
        // Null and empty strings are not numeric. Any other string passes only if every char is an
        // ASCII 0 to 9.
        if (str != null && !"".equals(str)) {
            Pattern pattern = Pattern.compile("^[0-9]*$");
            Matcher isNum = pattern.matcher(str);
            return isNum.matches();
        } else {
            return false;
        }
    }
}
