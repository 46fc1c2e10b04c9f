/*
 * Checks what AppClient's OkHttp client adds to a request before it leaves. sent() copies that
 * client, adds one interceptor that records the request and answers it locally, and returns what
 * it recorded. The first test sets a token and reads the query parameters, the headers and the
 * RSA-encrypted XHL header. The second stores a login through UserMaker, checks that uid and key
 * are added, and checks they are gone once the user quits.
 */
package com.renledex.standin.server;

import com.renledex.dashou.Host;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.http.MD5;
import com.renledex.dashou.newframe.base.retrofit.AppClient;
import com.renledex.dashou.ui.entity.ResultUserLogin;
import com.renledex.dashou.ui.entity.UserMaker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What the server sees of the app: the parameters and headers AppClient adds to every call, and
 * the login state UserMaker keeps. (In the stand-in's package for its half of the key.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppProtocolTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        UserMaker.quit();
    }

    /** Sends a request through AppClient's client and returns it as it left the app. */
    private static Request sent() throws Exception {
        final AtomicReference<Request> seen = new AtomicReference<>();
        // newBuilder keeps AppClient's interceptors, and this one is added after them. It never
        // calls proceed, so it sees the request after AppClient's application interceptors have
        // changed it, and nothing goes to the network.
        AppClient.getOkHttpClient().newBuilder().addInterceptor(chain -> {
            seen.set(chain.request());
            // A full response is built because OkHttp's Response.Builder refuses to build without
            // a request, protocol, code and message; the "{}" body is never read.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }).build().newCall(new Request.Builder().url("http://127.0.0.1/api/x?page=1").build()).execute();
        // execute() runs the chain on this thread, so seen is already set when it returns.
        return seen.get();
    }

    @Test
    public void appClientAddsVersionTokenDeviceAndASignedHeader() throws Exception {
        DashouApplication.setToken("tok123");
        Request r = sent();
        // page=1 came with the URL and must survive beside the parameters the client adds.
        assertEquals("1", r.url().queryParameter("page"));
        assertEquals(String.valueOf(DashouApplication.getVersionCode()), r.url().queryParameter("app_version"));
        assertEquals("tok123", r.url().queryParameter("token"));
        // With no logged-in user, only the token is added, not uid or key.
        assertNull(r.url().queryParameter("uid"));
        assertNull(r.url().queryParameter("key"));
        assertTrue(r.header("User-Agent").endsWith("/ehgame_and"));
        assertEquals("dashou", r.header("UMENG_CHANNEL"));
        assertFalse(r.header("DEVICE_ID").isEmpty());
        // XHL: {key, time, vi} under the app's public key; vi = md5(md5(key + salt) + time)
        JSONObject xhl = new JSONObject(Rsa.decrypt(URLDecoder.decode(r.header("XHL"), "UTF-8")));
        String key = xhl.getString("key");
        assertEquals(36, key.length());
        assertEquals(MD5.GetMD5Code(MD5.GetMD5Code(key + "HEADER_SALT_PLACEHOLDER") + xhl.getLong("time")), xhl.getString("vi"));
        // the device token behind the key stays the same from call to call
        JSONObject again = new JSONObject(Rsa.decrypt(URLDecoder.decode(sent().header("XHL"), "UTF-8")));
        assertEquals(key, again.getString("key"));
        // @After only logs out, so the token is cleared here to keep it out of the other test.
        DashouApplication.setToken(null);
    }

    private static void storeUser(String uid, String key) {
        ResultUserLogin.Data user = new ResultUserLogin.Data();
        user.saveOfficeUidAndKey(uid, key);
        UserMaker.makeFinalUser(user);
    }

    @Test
    public void aUserWithTheServersKeyIsLoggedInAndSignsEveryCall() throws Exception {
        // The stored key is encrypted with Rsa.encrypt, and the key parameter on the request must
        // decrypt back to the plain text.
        storeUser("10001", Rsa.encrypt("login-key-10001"));
        assertTrue(UserMaker.isLogin());
        Request r = sent();
        assertEquals("10001", r.url().queryParameter("uid"));
        assertEquals("login-key-10001", Rsa.decrypt(r.url().queryParameter("key")));
        UserMaker.quit();
        assertFalse(UserMaker.isLogin());
        assertNull(UserMaker.getCurrentUser());
        assertNull(sent().url().queryParameter("uid"));
    }
}
