/*
 * Runs the launch journey against StandInServer: each test opens the launcher activity, gets past
 * the loading screen and follows the activity it starts. firstRun and homeFeed are shared steps,
 * package-visible so other tests can reuse them. The checks read screen texts and selection state,
 * the permission request, the day's dialog, and the splash cache on disk.
 */
package com.renledex.dashou;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.DashouApplication;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.loading.XLoadingActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.store.XMainStoreActivity;
import com.renledex.dashou.ui.module.loading.model.LoadingModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1: the app starts as Android starts it (the application, then the manifest's launcher) and
 * reaches the main screen, whose home tab shows the stand-in's feed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Runs once before the class, so the server property is set before any app class used by the
     * tests is loaded.
     */
    @BeforeClass
    public static void server() {
        Host.server();
    }

    /** Passes the first-run guide: its last page's button opens the main screen. */
    static XMainActivity firstRun() {
        // On a first run the launcher activity must be the loading screen that holds the guide.
        Activity loading = Host.launch();
        assertTrue(loading instanceof XLoadingActivity);
        final ConvenientBanner guide = (ConvenientBanner) loading.findViewById(R.id.convenientBanner);
        Host.until("the guide", () -> guide.getVisibility() == View.VISIBLE);
        // Jumps straight to page index 3, the guide's last page, instead of swiping. The 500 ms
        // run lets the page settle so the enter button is shown.
        guide.setcurrentitem(3);
        Host.run(500);
        Host.shown(guide, R.id.loading_guide_btn).performClick();
        // The enter button asks the app to start the main screen; follow waits for that request
        // and starts it, typed by the return type.
        return Host.follow();
    }

    static String homeFeed(final XMainActivity main) {
        final View content = main.findViewById(R.id.sub_content);
        // Waits for a known title from the server's feed, then reads the texts again so callers
        // get the whole loaded list.
        Host.until("the home feed", () -> Host.texts(content).contains("星海征途"));
        return Host.texts(content);
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreenWithTheHomeFeed() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof DashouApplication);
        String update = AppConf.URL_GIFT_UPDATE;
        // Breaks the update check for the start only. The finally block restores the URL, so later
        // tests see the real value even if firstRun fails.
        AppConf.URL_GIFT_UPDATE = update + "-gone"; // the update check fails
        XMainActivity main;
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // the user taps the launcher
        try {
            main = firstRun();
        } finally {
            AppConf.URL_GIFT_UPDATE = update;
        }
        String feed = homeFeed(main);
        assertTrue(feed, feed.contains("热门推荐"));
        // A selected home_img marks the home tab as the current one.
        assertTrue(main.findViewById(R.id.home_img).isSelected());
        assertTrue("the tab bar shows until the feed is scrolled", main.findViewById(R.id.home_img).isShown());
        // Android 13 shows push notifications only once the user allows them
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.POST_NOTIFICATIONS));
        // the day's popup shows all the same
        Host.until("the day's popup", () -> ShadowDialog.getLatestDialog() != null
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("示例网公告"));
    }

    @Test
    public void aStoreChannelUnderReviewStartsInTheStoreMode() throws Exception {
        // Writes the channel into the installed package's metadata before launch, so the app reads
        // it at start and routes to the store-mode main screen.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        Host.launch();
        assertTrue(Host.follow() instanceof XMainStoreActivity);
    }

    @Test
    public void laterRunShowsTheCachedSplashAdThenTheMainScreen() {
        firstRun().finish();
        // the first run cached the stand-in's splash ad: picture and list
        Host.until("the splash picture", () -> new File(DashouApplication.getStartPicSaveDir(), "startPic.png0").length() > 0);
        Activity loading = Host.launch();
        assertTrue(loading instanceof XLoadingActivity);
        ImageView bg = (ImageView) loading.findViewById(R.id.bg_img);
        assertTrue(bg.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.loading_jump_btn).getVisibility());
        Host.shows(loading, "跳过");
        // Three seconds of ad countdown plus a 100 ms margin.
        Host.run(3100); // the ad's "second": 3
        XMainActivity main = Host.follow();
        homeFeed(main);

        // a cached list with no ads left: the default timer leads on
        LoadingModel cached = (LoadingModel) FileUtil.readFromLocal(AppConf.getLoadingDataDirs(main));
        // Writing the emptied model back leaves a cache file present but with no ads, so the
        // loading screen has no ad to show.
        cached.getData().getList().clear();
        FileUtil.serialize2Local(cached, AppConf.getLoadingDataDirs(main));
        Host.launch();
        // 2500 ms of default timer plus a 100 ms margin.
        Host.run(2600); // the default timer: 2.5 s
        homeFeed(Host.follow());
        // a tap on the ad opens what it names (over the main screen)
        loading = Host.launch();
        // The background picture carries the ad's click; follow picks up the detail screen it
        // starts.
        loading.findViewById(R.id.bg_img).performClick();
        XGameDetailActivity game = Host.follow();
        Host.shows(game, "星海征途");
    }
}
