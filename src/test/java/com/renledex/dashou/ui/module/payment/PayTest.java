/*
 * Pays one order through the WeChat path and returns how the plugin ended it. pay() logs in, opens
 * PaymentActivity with an amount and the order number, taps the WeChat option and follows to
 * PaymentWebActivity. It then plays the page's part by reflection, calling genSign and then
 * startPay on the WebView's registered bridge object, waits for the plugin's toast and checks that
 * the page is closing. The two tests differ only in whether StandInServer was first told that the
 * order is paid.
 */
package com.renledex.dashou.ui.module.payment;

import android.content.Intent;
import android.webkit.WebView;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Old UI job 26 and the pay plugin's jobs: pay from PaymentActivity through the web page's JS bridge
 * into the plugin, against the pay stand-in. (JS does not run under Robolectric: the test calls the
 * page's JS interface object as the page would. The plugin wants to be called on a thread named
 * "main".)
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Name the test thread had before mainThread() renamed it; restore() puts it back after every
     * test.
     */
    private String threadName;

    @BeforeClass
    public static void server() {
        // Runs once for the class, so both tests share it; each test therefore builds a fresh
        // order number from System.nanoTime() instead of reusing one.
        Host.server();
    }

    @Before
    public void mainThread() {
        threadName = Thread.currentThread().getName();
        Thread.currentThread().setName("main");
    }

    @After
    public void restore() {
        Thread.currentThread().setName(threadName);
        // pay() logs in on every call, so logging out here keeps one test's login from carrying
        // into the next.
        UserMaker.quit();
    }

    /** Opens the pay page for the order by WeChat and drives its JS bridge; returns the toast the plugin ends with. */
    private static String pay(String order) throws Exception {
        AccountTest.logIn("13800000001", "abc123");
        PaymentActivity choose = Host.start(new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra(PaymentActivity.KEY_AMOUNT, "6").putExtra(PaymentActivity.KEY_ORDER_NUM, order));
        choose.findViewById(R.id.payment_weixin_view).performClick();
        PaymentWebActivity page = Host.follow();
        WebView web = (WebView) page.findViewById(R.id.award_webview);
        // (the page posted to the pay stand-in is not loaded under Robolectric)
        Object js = shadowOf(web).getJavascriptInterface("wechatPayErhu");
        // getMethod needs all fifteen String parameter types to find the method, and setAccessible
        // lets invoke work even where the bridge's class is not public.
        Method genSign = js.getClass().getMethod("genSign", String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, String.class, String.class, String.class, String.class,
                String.class, String.class, String.class, String.class);
        genSign.setAccessible(true);
        String preSign = (String) genSign.invoke(js, "app1", order, "充值", "01", "156", "600", "琵琶币", "3600",
                "20250301120000", "http://notify.example/", "UTF-8", "13", "r", "10001", "星河玩家");
        // preSign is also the failure message, so a failed check prints the whole string that
        // genSign built.
        assertTrue(preSign, preSign.contains("mhtOrderNo=" + order));
        Method startPay = js.getClass().getMethod("startPay", String.class);
        startPay.setAccessible(true);
        startPay.invoke(js, "sig");
        // Both endings in these tests start with 支付, so this waits for either one; the null check
        // covers the time before any toast exists.
        Host.until("the plugin's end", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("支付"));
        Host.run(5000);
        assertTrue(page.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aPaymentTheServerHasNotSeenPaidEndsUnpaid() throws Exception {
        // An order number the server was never told about ends with 支付未完成(A004).
        assertEquals("支付未完成(A004)", pay("DS" + System.nanoTime()));
    }

    @Test
    public void aPaymentTheServerMarkedPaidEndsPaid() throws Exception {
        String order = "DS" + System.nanoTime();
        StandInServer.setPaid(order);
        assertEquals("支付成功", pay(order));
        // a second trade on the same order number is refused, not reported paid
        assertEquals("支付未完成(A002)", pay(order));
    }
}
