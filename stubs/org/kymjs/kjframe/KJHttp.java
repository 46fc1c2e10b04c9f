package org.kymjs.kjframe;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpConfig;
import org.kymjs.kjframe.http.HttpParams;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * Stand-in for KJFrame's KJHttp: GET and POST through OkHttp, callbacks on the main thread, and a
 * disk cache of response bodies keyed by url + params.getUrlParams() that getStringCache(key) reads back, kept in the
 * app's cache folder.
 */
public class KJHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final HttpConfig config;

    public KJHttp() {
        this(new HttpConfig());
    }

    public KJHttp(HttpConfig config) {
        this.config = config;
    }

    /** GET with the fields in the query; stored in the cache when the config has a cache time. */
    public void get(String url, HttpParams params, HttpCallBack callback) {
        String query = params.getUrlParams().toString();
        // a url that has a query already gets the fields appended to it
        String fullUrl = url.contains("?") && query.length() > 0 ? url + "&" + query.substring(1) : url + query;
        // Here cacheTime only switches the cache on: a GET always goes to the network and a stored
        // body never expires, whereas KJFrame serves a GET from its cache while the entry is
        // younger than cacheTime minutes.
        send(fullUrl, null, params, config.cacheTime > 0 ? url + query : null, callback);
    }

    /** POST, no cache. */
    public void post(String url, HttpParams params, HttpCallBack callback) {
        post(url, params, false, callback);
    }

    /** POST as a form, or multipart when a file was put. */
    public void post(String url, HttpParams params, boolean useCache, HttpCallBack callback) {
        RequestBody body;
        if (params.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.params.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.params.entrySet()) {
                multi.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            for (Map.Entry<String, File> entry : params.files.entrySet()) {
                multi.addFormDataPart(entry.getKey(), entry.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
            }
            body = multi.build();
        }
        send(url, body, params, useCache ? url + params.getUrlParams() : null, callback);
    }

    /** Empties the cache. */
    public void cleanCache() {
        File[] files = cacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Cancels every running request; cancelled requests report nothing. */
    public void cancelAll() {
        CLIENT.dispatcher().cancelAll();
    }

    /** The cached body for the key, or null. */
    public String getStringCache(String key) {
        File file = cacheFile(key);
        if (!file.exists()) {
            return null;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readString(UTF8);
        } catch (IOException e) {
            return null;
        }
    }

    private void send(String url, RequestBody body, HttpParams params, final String cacheKey, final HttpCallBack callback) {
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url);
            for (Map.Entry<String, String> entry : params.getHeaders().entrySet()) {
                if (entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        } catch (IllegalArgumentException e) {
            deliverFailure(callback, -1, e.getMessage());
            return;
        }
        if (body != null) {
            builder.post(body);
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliverFailure(callback, -1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final byte[] bytes;
                try {
                    bytes = response.body().bytes();
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    deliverFailure(callback, response.code(), response.message());
                    return;
                }
                if (cacheKey != null) {
                    store(cacheKey, bytes);
                }
                final Map<String, String> headers = new HashMap<>();
                for (String name : response.headers().names()) {
                    headers.put(name, response.header(name));
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onSuccess(headers, bytes);
                            callback.onFinish();
                        }
                    }
                });
            }
        });
    }

    private static void deliverFailure(final HttpCallBack callback, final int code, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, msg);
                    callback.onFinish();
                }
            }
        });
    }

    private static void store(String key, byte[] bytes) {
        cacheDir().mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(cacheFile(key)))) {
            sink.write(bytes);
        } catch (IOException ignored) {
            // a body that cannot be stored is just not cached
        }
    }

    /** kjhttp in the running application's cache folder (the library is given no Context). */
    private static File cacheDir() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return new File(app.getCacheDir(), "kjhttp");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File cacheFile(String key) {
        return new File(cacheDir(), ByteString.encodeUtf8(key).md5().hex());
    }
}
