/*
 * Serves as a runnable entry point rather than an assertion test: it launches the app, taps
 * through the guide only if one appears, follows to the next screen and prints what the home tab
 * shows. The guide checks handle both a first run and a later one without a guide, so the same
 * steps work either way.
 */
package com.renledex.dashou;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command, {@code mvn -B test -Dtest=Start}: starts the stand-in server, points the app
 * at it and opens the app as Android does (application, then the manifest's launcher), following
 * the screens the app starts. On the first-run guide it taps the enter button as the user would.
 * Prints the screen it reached and what its home tab shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen
public class Start {

    @BeforeClass
    public static void server() {
        // Prints the server URL so it can be used alongside the run.
        System.out.println("stand-in server: " + Host.server());
    }

    @Test
    public void start() {
        Activity screen = Host.launch();
        System.out.println("launched " + screen.getClass().getName());
        // Three seconds of looper time let the loading screen settle before the guide button is
        // looked for.
        Host.run(3000);
        View enter = Host.shown(screen.getWindow().getDecorView(), R.id.loading_guide_btn);
        // The enter button is on screen only on the guide's last page. If the guide is up on an
        // earlier page, it jumps to page 3 and looks again.
        if (enter == null && screen.findViewById(R.id.convenientBanner).isShown()) {
            ((ConvenientBanner) screen.findViewById(R.id.convenientBanner)).setcurrentitem(3); // swiped to the last page
            Host.run(500);
            enter = Host.shown(screen.getWindow().getDecorView(), R.id.loading_guide_btn);
        }
        if (enter != null) {
            System.out.println("first run: the guide; tapping its enter button");
            enter.performClick();
        }
        // On a later run no tap is needed; the loading screen starts the next activity itself
        // after its timer.
        screen = Host.follow();
        final View content = screen.findViewById(R.id.sub_content);
        Host.until("the home tab's list", () -> {
            RecyclerView list = list(content);
            // The list counts as loaded once it has laid out at least one row.
            return list != null && list.getChildCount() > 0;
        });
        // One more second lets late rows settle before the texts are printed.
        Host.run(1000);
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("home tab shows:\n" + Host.texts(content));
    }

    /**
     * Depth-first, so the first RecyclerView in tree order wins, even a nested one.
     */
    private static RecyclerView list(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
