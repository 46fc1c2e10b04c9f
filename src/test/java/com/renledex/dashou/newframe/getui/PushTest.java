package com.renledex.dashou.newframe.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;
import com.renledex.dashou.Host;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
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
        String payload = "{\"bgmusic\":\"0\",\"push_type\":\"2\",\"value\":\"3\",\"title\":\"暗影骑士\",\"content\":\"内测开启\"}";
        new XGetuiReceiverIntentService().onReceiveMessageData(app,
                new GTTransmitMessage("t1", "m1", payload.getBytes(StandardCharsets.UTF_8)));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("暗影骑士", shadowOf(n).getContentTitle().toString());
        assertEquals("内测开启", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(XGameDetailActivity.class.getName(), open.getComponent().getClassName());
        Host.shows(Host.start(open), "暗影骑士", "横版动作，连招爽快。");
    }
}
