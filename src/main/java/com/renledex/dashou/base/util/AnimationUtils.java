/*
 * Plays a YoYo animation technique on a view for a fixed 700 ms.
 */
package com.renledex.dashou.base.util;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class AnimationUtils {

    public static void startAnimation(View view, Techniques technique) {
        YoYo.with(technique).duration(700).playOn(view);
    }
}
