/*
 * Throws NullPointerException for a null argument, else returns it for inline use.
 */
package com.android.xinshike.util;

public class Utils {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
