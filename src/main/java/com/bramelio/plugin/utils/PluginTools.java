/*
 * Converts between flat string maps and the k=v&k=v text used for orders, queries and server
 * replies. parseMap reads messages and replies, and formatMap writes the outgoing query.
 */
package com.bramelio.plugin.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The plugin's message format: k=v pairs joined by '&amp;'.
 */
public final class PluginTools {

    /**
     * Reads "k=v&amp;k=v" into a map the caller may change; with decode the values are URL-decoded
     * (server replies).
     */
    public static HashMap parseMap(String message, boolean decode) {
        HashMap map = new HashMap();
        for (String pair : message.split("&")) {
            int i = pair.indexOf('=');
            // Skips pairs with no '=' or an empty key; "a=b=c" splits at the first '=' into key a
            // and value "b=c", and a repeated key keeps its last value.
            if (i <= 0) {
                continue;
            }
            // An empty message splits into one empty pair, which is skipped, so the result is an
            // empty map.
            String value = pair.substring(i + 1);
            map.put(pair.substring(0, i), decode ? decode(value) : value);
        }
        return map;
    }

    /**
     * Writes the map as "k=v&amp;k=v", leaving out null values; encode URL-encodes the values,
     * sorted orders the keys.
     */
    public static String formatMap(HashMap map, boolean encode, boolean sorted) {
        // Without sorting, keys come in HashMap order, which is not insertion order; sorting needs
        // keys that compare with each other, such as Strings.
        List keys = new ArrayList(map.keySet());
        if (sorted) {
            Collections.sort(keys);
        }
        StringBuilder sb = new StringBuilder();
        for (Object key : keys) {
            Object value = map.get(key);
            // For example, {b=2, a=1, c=null} sorted gives "a=1&b=2".
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Only values are encoded; keys are written as they are.
            sb.append(key).append('=').append(encode ? encode(value.toString()) : value);
        }
        return sb.toString();
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
