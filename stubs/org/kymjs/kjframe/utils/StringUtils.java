package org.kymjs.kjframe.utils;

/**
 * Stand-in for KJFrame's StringUtils.
 */
public class StringUtils {
    /** Null or no characters. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
