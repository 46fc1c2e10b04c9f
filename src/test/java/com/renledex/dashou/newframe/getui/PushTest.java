/*
 * Checks how push payloads become notifications or activity starts. push() hands a message to the
 * push SDK, takes the service start the SDK asked for, and runs that intent service by hand,
 * because Robolectric does not run started services on its own. A second path sends the SDK's
 * broadcast straight to the app's receiver. The results are read back from the shadow
 * NotificationManager or the application's started activities.
 */
package com.renledex.dashou.newframe.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.renledex.dashou.Host;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J4: a pushed message becomes a notification that opens its target. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void aGamePushOpensTheGamesPage() {
        Context app = RuntimeEnvironment.getApplication();
        // push_type 2 with value 3 must post a notification that opens the game detail screen for
        // id 3. The description the server returns for that game proves the id reached the screen.
        String payload = "{\"bgmusic\":\"0\",\"push_type\":\"2\",\"value\":\"3\",\"title\":\"暗影骑士\",\"content\":\"内测开启\"}";
        push(new GTTransmitMessage("t1", "m1", payload.getBytes(StandardCharsets.UTF_8)));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // From Android 8 on, a notification needs an existing channel, so its channel id is looked
        // up on the manager.
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals("暗影骑士", shadowOf(n).getContentTitle().toString());
        assertEquals("内测开启", shadowOf(n).getContentText().toString());
        // getSavedIntent gives the intent inside the PendingIntent, so the test can start it as a
        // tap on the notification would.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(XGameDetailActivity.class.getName(), open.getComponent().getClassName());
        Host.shows(Host.start(open), "暗影骑士", "横版动作，连招爽快。");

        // the SDK's broadcast reaches the older receiver, which posts its own notification; the
        // action ends in the Getui app id, which the code does not name: "dashou" is a placeholder
        Bundle sdk = new Bundle();
        // Action 10001 with the payload as bytes is the broadcast shape the receiver handles. It
        // posts its own notification, which brings the count to 2.
        sdk.putInt("action", 10001);
        sdk.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(new Intent("com.igexin.sdk.action.dashou").setPackage(app.getPackageName()).putExtras(sdk));
        // Lets the looper deliver the broadcast to the receiver.
        Host.run(100);
        assertEquals(2, shadowOf(nm).getAllNotifications().size());

        // a column video push opens its player at once
        String video = "{\"bgmusic\":\"0\",\"push_type\":\"9\",\"value\":\"1\",\"video_url\":\"http://v.example/1.mp4\"}";
        // push_type 9 starts its activity at once instead of notifying, so the check reads the
        // next started activity.
        push(new GTTransmitMessage("t2", "m2", video.getBytes(StandardCharsets.UTF_8)));
        assertEquals(XColumnPlayActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anActivityPushOfAnotherGameTypePostsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // push_type 3 with game_type 3 must yield no notification from either the service or the
        // receiver, so the count stays 0.
        String payload = "{\"bgmusic\":\"0\",\"push_type\":\"3\",\"game_type\":\"3\",\"title\":\"新活动\",\"content\":\"活动开启\"}";
        push(new GTTransmitMessage("t3", "m3", payload.getBytes(StandardCharsets.UTF_8)));
        Bundle sdk = new Bundle();
        sdk.putInt("action", 10001);
        sdk.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        app.sendBroadcast(new Intent("com.igexin.sdk.action.dashou").setPackage(app.getPackageName()).putExtras(sdk));
        Host.run(100);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    /** A message through the push SDK to the service the app registered at its start. */
    private static void push(GTTransmitMessage message) {
        // deliver makes the SDK start the app's registered service. Building that service from the
        // captured intent and calling handleIntent runs it synchronously, so its notification or
        // activity start exists when push returns.
        PushManager.getInstance().deliver(RuntimeEnvironment.getApplication(), message);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(XGetuiReceiverIntentService.class, started).create().handleIntent();
    }
}
