/*
 * Tests the profile screen XModifyUserActvity: the avatar from gallery pick through crop to
 * upload, the nickname edit, binding QQ and logging out. Robolectric does not run the gallery,
 * crop or nickname activities, so the tests take the intents the screen started and feed results
 * back with receiveResult, in the order the screen asks for them. profile() logs into a fixed
 * account and opens the screen; the @After clears the login and the QQ authorization data.
 */
package com.renledex.dashou.newframe.modules.user;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.ui.entity.UserMaker;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42, J44: edit the profile (avatar, nickname) and log out, on XModifyUserActvity. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        UserMaker.quit();
        UMShareAPI.authResult = null;
    }

    static XModifyUserActvity profile() {
        AccountTest.logIn("13800000002", "abc123");
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), XModifyUserActvity.class));
    }

    @Test
    public void theAvatarIsPickedCroppedAndUploaded() throws Exception {
        // Granting the storage permission up front lets the avatar click go straight to the
        // gallery instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XModifyUserActvity a = profile();
        ShadowActivity screen = shadowOf(a);
        a.findViewById(R.id.user_edit_info_avatar_view).performClick();
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        // the gallery answers with an item that has no _data column, as current galleries do;
        // the crop screen is asked next
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers bytes for the picked URI, so the app can read the image only through the
        // content resolver's stream.
        shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The screen starts the crop intent only after the gallery result; taking it earlier would
        // find none.
        ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        screen.receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));

        Host.until("the upload", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String avatar = UserMaker.getCurrentUser().getProfileImageUrl();
        // The URL is the assertion message, so a failure shows what the server returned.
        assertTrue(avatar, avatar.matches(".*/files/upload/avatar\\w+\\.jpg"));
        // The file the screen wrote before uploading, compared byte for byte with what the server
        // serves back.
        byte[] sent = Files.readAllBytes(new File(AppConf.getModifyAvatarFileDirs(a)).toPath());
        try (InputStream in = new URL(avatar).openStream()) {
            // One byte longer than the sent file: a stored file of 1000 bytes ends the loop at -1
            // with n = 1000, while a longer one fills all 1001 bytes, the next read with length 0
            // returns 0, and the length check fails.
            byte[] stored = new byte[sent.length + 1];
            int n = 0;
            for (int r; (r = in.read(stored, n, stored.length - n)) > 0; ) {
                n += r;
            }
            assertEquals(sent.length, n);
            assertArrayEquals(sent, java.util.Arrays.copyOf(stored, n));
        }
    }

    @Test
    public void theNicknameIsChanged() {
        XModifyUserActvity a = profile();
        a.findViewById(R.id.user_edit_info_nickname_view).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        // The nickname screen is started by hand from the recorded intent, and its result is
        // handed back below as the system would.
        XModifyNicknameActvity edit = Host.start(asked.intent);
        ((EditText) edit.findViewById(R.id.editText)).setText("风之子");
        edit.findViewById(R.id.btn_text).performClick();
        Host.until("the new nickname", edit::isFinishing);
        // Passes the nickname screen's result code and intent back to the profile, which updates
        // its nickname text from them.
        shadowOf(a).receiveResult(asked.intent, shadowOf(edit).getResultCode(),
                shadowOf(edit).getResultIntent());
        assertEquals("风之子", ((TextView) a.findViewById(R.id.user_edit_info_nickname_text)).getText().toString());
    }

    @Test
    public void aQQAccountIsBoundToTheSignedInUser() {
        String phone = AccountTest.newAccount();
        XModifyUserActvity a = Host.open(XModifyUserActvity.class);
        Host.shows(a, phone);
        // Authorization data set before the click for the QQ bind to use; the @After resets it.
        UMShareAPI.authResult = new HashMap<>();
        UMShareAPI.authResult.put("openid", "qq-openid-7");
        UMShareAPI.authResult.put("screen_name", "企鹅");
        UMShareAPI.authResult.put("profile_image_url", "http://q.example/7.png");
        a.findViewById(R.id.user_edit_info_bind_qq_view).performClick();
        // The profile lists the bound QQ by its openid.
        Host.shows(a, "qq-openid-7");
    }

    @Test
    public void logOutAfterConfirming() {
        XModifyUserActvity a = profile();
        a.findViewById(R.id.tv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // No waiting: after OK the screen has finished and the user is cleared before the click
        // returns.
        assertTrue(a.isFinishing());
        assertFalse(UserMaker.isLogin());
        assertNull(UserMaker.getCurrentUser());
    }
}
