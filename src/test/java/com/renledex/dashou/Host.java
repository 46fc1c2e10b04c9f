/*
 * Drives the app under Robolectric for the test classes. server() starts StandInServer and
 * publishes its URL as the dashou.server property, which must happen before the app's classes
 * load. launch, start, open and follow build activities through their whole lifecycle and record
 * them in STARTED, and until and run advance the main looper in 100 ms steps while polling. The
 * view helpers walk the decor view tree depth-first, parent before children, to read texts, find
 * views by id or text, and click. DropStale empties STARTED and the looper queue before each test,
 * so the static list only holds the current test's activities.
 */
package com.renledex.dashou;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.standin.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for tests and the start: the stand-in server and the setting that points the app
 * at it, the main looper and clock, and activities started the way Android starts them.
 */
public final class Host {

    /**
     * Holds only static helpers and is never instantiated.
     */
    private Host() {
    }

    /** The activities started since the last test's set-up. */
    private static final List<Activity> STARTED = new ArrayList<>();

    /**
     * A Robolectric plug-in (META-INF/services): before a test's set-up, drops what the last test's
     * screens, still loading when it ended, have since posted to the main looper, and takes their
     * windows off screen so the set-up lays none out; run in the set-up, that work would touch an
     * environment that is not there yet.
     */
    public static final class DropStale implements TestEnvironmentLifecyclePlugin {
        /**
         * Runs before each test's application set-up, so anything the last test's activities left
         * on the looper or on screen is gone before the next test starts.
         */
        @Override
        public void onSetupApplicationState() {
            // The main looper can still be null before any test has prepared one, and then there
            // is no queue to reset.
            if (Looper.getMainLooper() != null) {
                shadowOf(Looper.getMainLooper().getQueue()).reset();
            }
            for (Activity a : STARTED) {
                if (a.getWindow().getDecorView().getViewRootImpl() != null) {
                    // mAdded is private, hence the reflection. An activity whose window was never
                    // attached has no view root, and the null check skips it.
                    ReflectionHelpers.setField(a.getWindow().getDecorView().getViewRootImpl(), "mAdded", false);
                }
            }
            // Cleared last, so the next test's start() calls append to an empty list.
            STARTED.clear();
        }
    }

    /** Starts the stand-in (once per JVM) and points the app at it; call before the app's classes load. */
    public static String server() {
        // The URL is set as a system property for the app to read and also returned, so Start can
        // print it.
        String url = StandInServer.start(0);
        System.setProperty("dashou.server", url);
        return url;
    }

    /**
     * The app's crash handler (base.exception.ExceptionHandler) ends the process on an uncaught
     * exception; under test the exception is rethrown instead, so the test reports it.
     */
    private static void rethrowCrashes() {
        // Installed again by every until, run and start call, so a handler the app sets in between
        // is replaced before the looper next runs app code. Errors and checked exceptions are
        // wrapped in IllegalStateException.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
        });
    }

    /** The device is on Wi-Fi (Robolectric's default network is mobile data). */
    private static void onWifi() {
        // Called from every start(), so each new activity sees a connected Wi-Fi network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper, the clock moving on in 100 ms steps, until the condition holds (30 s at most). */
    public static void until(String what, Callable<Boolean> condition) {
        rethrowCrashes();
        // The deadline is real wall-clock time, not the looper's clock, so 30000 ms bounds how
        // long a test really waits.
        long end = System.currentTimeMillis() + 30000;
        try {
            // Boolean.TRUE.equals counts a null result as false, so a condition returning null
            // keeps the loop polling.
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    // fail throws AssertionError, which the Error branch rethrows unwrapped;
                    // shows() catches it there to add the screen's texts.
                    fail("timed out waiting for " + what);
                }
                // Each pass moves the looper's clock 100 ms and runs what falls due. The 10 ms
                // real sleep gives other threads time to post their work back.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            // Assertion failures and unchecked exceptions pass through as they are; only checked
            // exceptions from condition.call are wrapped.
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the clock run for the given time, the looper running what falls due. */
    public static void run(long millis) {
        rethrowCrashes();
        // Rounds up to whole 100 ms steps: run(250) idles three times, 300 ms of looper time, and
        // run(0) does nothing.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sleep(10);
        }
    }

    /** Opens the manifest's launcher activity as the home screen does. */
    public static Activity launch() {
        // Restricting the intent to the app's package makes resolveActivity find this app's own
        // launcher entry, whose component is then set explicitly.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        rethrowCrashes();
        onWifi();
        try {
            // The class comes from the intent's component, so the intent must be explicit. launch,
            // open and follow all supply one.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so its window is attached and laid out before it is returned.
            ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
            // Recorded so DropStale can take its window off screen before the next test.
            STARTED.add(c.get());
            // Runs only what is already due on the main looper without moving the clock; delayed
            // work waits for until or run.
            shadowOf(Looper.getMainLooper()).idle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity with string extras given as key, value pairs. */
    public static <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // The extras must be even in number: with an odd count the last key has no value, and
        // extras[i + 1] throws.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return start(intent);
    }

    /** Waits until the activity's window shows every text; returns what it shows. */
    public static String shows(Activity activity, String... texts) {
        return shows(activity, false, texts);
    }

    /** Like shows, scrolling the screen's lists to their ends while waiting (for rows below the fold). */
    public static String showsScrolled(Activity activity, String... texts) {
        return shows(activity, true, texts);
    }

    /**
     * The wait succeeds once each wanted text is a substring of the tree's text dump. Because
     * texts() joins views with line breaks, a wanted "1\n星海征途" matches a rank number and a title
     * in adjacent views.
     */
    private static String shows(Activity activity, boolean scroll, String... texts) {
        final View root = activity.getWindow().getDecorView();
        try {
            until(String.join(", ", texts), () -> {
                if (scroll) {
                    scrollLists(root);
                }
                String shown = texts(root);
                for (String t : texts) {
                    if (!shown.contains(t)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            // The timeout is rethrown with the activity's name and a fresh text dump, so a failure
            // shows what the screen held instead.
            throw new AssertionError(e.getMessage() + " on " + activity.getClass().getSimpleName() + ", which shows:\n" + texts(root));
        }
        // Read again after the wait, so the caller gets the texts as they were when every wanted
        // text was present.
        return texts(root);
    }

    private static void scrollLists(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            // Only lists with an adapter are scrolled, since the item count comes from it. The
            // recursion below also reaches lists nested inside this one.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Fails if the screen's texts hold ComNoRestultView's no-network placeholder (left beside loaded content). */
    public static void noPlaceholder(String shown) {
        // A plain substring check, so it takes the string that shows or texts returns.
        assertFalse("a no-network placeholder beside the content:\n" + shown, shown.contains("咦,咋没有网了"));
    }

    /** The next activity the app asks to start (waiting for it), started. */
    public static <T extends Activity> T follow() {
        final Intent[] next = new Intent[1];
        // The lambda stores the intent that ended the wait. getNextStartedActivity removes each
        // intent it returns, so successive follow calls take the app's starts in order.
        until("an activity to start", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Going through start() records the activity and runs its due looper work like any other.
        return start(next[0]);
    }

    /** The first view with the id that is on screen, or null. */
    public static View shown(View view, int id) {
        // isShown also needs every ancestor to be visible, so a matching id under a hidden parent
        // is passed over and the search goes on.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text, or the nearest clickable view holding it. */
    public static void clickText(Activity activity, String text) {
        View v = withText(activity.getWindow().getDecorView(), text);
        if (v == null) {
            fail("no " + text + " on " + activity.getClass().getSimpleName());
        }
        // Climbs from the text view to its nearest clickable ancestor. If there is none, the loop
        // stops at the decor view, whose parent is not a View, and clicks that.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Needs the whole text to equal the wanted one, not merely contain it. A hidden view is pruned
     * with its whole subtree, because isShown fails for every descendant too.
     */
    public static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown in a view tree, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // INVISIBLE and GONE views are skipped together with their subtrees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so the dump has no blank lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static void sleep(long millis) {
        try {
            // Interruption becomes an unchecked exception, so callers need no throws clause.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
