package org.kymjs.kjframe.http;

/**
 * Stand-in for KJFrame's HttpConfig.
 */
public class HttpConfig {
    /** Cache time in minutes; above 0 a GET response is stored for the failure fallback. */
    public int cacheTime;
    /** Set by the callers; the stand-in does not read it. */
    public int i;
}
