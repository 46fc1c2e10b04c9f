/*
 * Adapts Picasso's Downloader interface to OkHttp, so images are fetched with the client AppClient
 * builds and share its interceptor, cookies and disk cache. load turns Picasso's network-policy
 * flags into an OkHttp CacheControl and runs the call synchronously. It returns the body stream
 * with a flag telling whether a cache was involved, and shutdown closes that cache. getPicasso
 * keeps a single Picasso wired to this downloader.
 */
package com.renledex.dashou.newframe.base.retrofit;

import android.content.Context;
import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * 使用上我们只要用Picasso.with(context) 的地方都用 ImageDownLoader.getPicasso(context)就行

 */

public class ImageDownLoader implements Downloader {
    /**
     * Supplied once at construction; load issues every call with it and shutdown closes its cache.
     */
    OkHttpClient client = null;

    public ImageDownLoader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A policy of 0 sets no cache control and leaves OkHttp's default cache handling. OFFLINE
        // forces a cache-only response. Otherwise NO_CACHE adds no-cache and NO_STORE adds
        // no-store, and with both set the request carries both.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    builder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    builder.noStore();
                }
                cacheControl = builder.build();
            }
        }

        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }

        okhttp3.Response response = client.newCall(builder.build()).execute();
        int responseCode = response.code();
        // Any status from 300 up fails the load; the body is closed first so the connection is
        // released.
        if (responseCode >= 300) {
            response.body().close();
            throw new ResponseException(responseCode + " " + response.message(), networkPolicy, responseCode);
        }

        // Cache response is only null when the response comes fully from the network. Both completely
        // cached and conditionally cached responses will have a non-null cache response.
        boolean fromCache = response.cacheResponse() != null;

        ResponseBody responseBody = response.body();
        // contentLength is -1 when the server sends no length.
        return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
    }

    @Override
    public void shutdown() {
        Cache cache = client.cache();
        if (cache != null) {
            try {
                cache.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static Picasso picasso;

    /**
     * Builds one shared Picasso on the first call with the common API interceptor, so image requests
     * carry the same parameters and headers.
     */
    public static synchronized Picasso getPicasso(Context context) {
        if (picasso == null) {
            final OkHttpClient okHttpClient = AppClient.getOkHttpClient();
            // Using the application context keeps the shared instance from holding on to an
            // Activity.
            picasso = new Picasso.Builder(context.getApplicationContext()).downloader(new ImageDownLoader(okHttpClient)).build();
        }
        return picasso;
    }

}
