package org.kymjs.kjframe.c;

/**
 * Stand-in for KJFrame's HttpConfig.
 */
public class n {
    /** Cache time in minutes; above 0 a GET response is stored for the failure fallback. */
    public int f;
    /** Set by the callers; the stand-in does not read it. */
    public int i;
}
