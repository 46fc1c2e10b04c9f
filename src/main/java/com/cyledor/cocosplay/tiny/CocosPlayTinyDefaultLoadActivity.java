/*
 * Replaces the base activity's extras reading and start step, so the game key, background and
 * content view come from CocosPlayTiny's static state, not the intent.
 */
package com.cyledor.cocosplay.tiny;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The load activity of CocosPlayTiny.runGame(Activity, String, Drawable, View): shows the given
 * background and content view while the runtime is got, then runs the game with that background.
 */
public class CocosPlayTinyDefaultLoadActivity extends CocosPlayTinyLoadActivity {

    /**
     * super is not called, so orientation, switches and extra intent stay null and no shell setup
     * happens here.
     */
    @Override
    protected void readExtras(Intent intent) {
        gameKey = CocosPlayTiny.getRunningGameKey();
        FrameLayout root = new FrameLayout(this);
        root.setBackground(CocosPlayTiny.getRunningGameBgDrawable());
        View content = CocosPlayTiny.getLoadContentView();
        if (content != null) {
            // A view that still has a parent cannot be added again, so it leaves its old parent
            // first.
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            root.addView(content);
        }
        setContentView(root);
    }

    /**
     * Skips the base class's orientation and switch replay.
     */
    @Override
    protected void startGame() {
        CocosPlayCore.runGameWithBackground(this, gameKey, CocosPlayTiny.getRunningGameBgDrawable());
        finish();
    }
}
