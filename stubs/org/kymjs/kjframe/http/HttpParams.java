package org.kymjs.kjframe.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for KJFrame's HttpParams: the fields, headers and upload files of one request.
 */
public class HttpParams {
    // read by KJHttp (org.kymjs.kjframe.KJHttp), which sits in another package
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    /** Query field for GET, form field for POST. */
    public void put(String key, String value) {
        params.put(key, value);
    }

    public void put(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    /** Request header. */
    public void putHeaders(String key, String value) {
        headers.put(key, value);
    }

    /** File part; a POST that has one goes out as multipart. */
    public void put(String key, File file) {
        files.put(key, file);
    }

    /** The fields as a URL query ("?k=v&k2=v2"), empty when there are none; values as given (callers encode them). */
    public StringBuilder getUrlParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sb.length() == 0 ? '?' : '&').append(entry.getKey())
                    .append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return sb;
    }

    /** The live header map. */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
