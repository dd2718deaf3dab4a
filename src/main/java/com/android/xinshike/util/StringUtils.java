package com.android.xinshike.util;

import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Checks on strings and the text of fields.
 */
public class StringUtils {

    /** Eleven digits starting with 1, the form of a mainland mobile number. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String str) {
        // Does not trim; isSpace treats white space as empty.
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(TextView view) {
        // Trimmed, so a field holding only spaces counts as empty.
        return isEmpty(view.getText().toString().trim());
    }

    /** True for null, empty, or white space only. */
    public static boolean isSpace(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isPhone(CharSequence mobile) {
        // Trimmed before matching, so " 13800000000 " passes.
        return mobile != null && PHONE.matcher(mobile.toString().trim()).matches();
    }
}
