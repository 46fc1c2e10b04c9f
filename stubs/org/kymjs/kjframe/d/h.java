package org.kymjs.kjframe.d;

/**
 * Stand-in for KJFrame's StringUtils.
 */
public class h {
    /** isEmpty: null or no characters. */
    public static boolean a(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
