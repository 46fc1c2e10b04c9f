/*
 * Sends one form-encoded POST and returns the reply body, or the FAILURE constant for any error.
 * Callers tell the two apart by comparing the result with FAILURE, since no exception leaves
 * sendRequest.
 */
package com.bramelio.plugin.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a k=v&amp;k=v body to the pay server and returns its reply text.
 */
public final class HttpClient2 {

    /** What sendRequest returns when the server could not be reached or did not answer 200. */
    public static final String FAILURE = "中小开发者HTTPS服务通讯失败";

    public static String sendRequest(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each wait up to 30 seconds, so one call can block for about a
            // minute and must stay off the main thread.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            // The body is sent as UTF-8, matching the charset declared in the header above.
            out.write(body.getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including redirects, is treated as failure without
            // reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger.error("pay server answered " + connection.getResponseCode());
                return FAILURE;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // The reply is decoded as UTF-8 whatever charset the server names.
            return reply.toString("UTF-8");
        } catch (IOException e) {
            Logger.error("pay server unreachable: " + e);
            return FAILURE;
        } finally {
            // Runs on every path, including the early returns, so each request releases its
            // connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
