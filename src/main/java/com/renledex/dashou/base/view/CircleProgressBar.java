/*
 * Loading indicator. It inflates circle_progressbar_view into itself, spins the image with the
 * rotate animation, and shows a hint text under it.
 */
package com.renledex.dashou.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.dashou.R;

public class CircleProgressBar extends LinearLayout {


    ImageView img;
    TextView hint_text;
    Animation operatingAnim;

    public CircleProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setHintText(String str){
        hint_text.setText(str);
    }
    /**
     * Each constructor calls this exactly once. setHintText depends on it because hint_text is
     * only assigned here.
     */
    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout's views become children of this LinearLayout, so
        // findViewById below finds them.
        inflater.inflate(R.layout.circle_progressbar_view, this, true);

        img = (ImageView) findViewById(R.id.circle_progressbar_img);
        hint_text = (TextView) findViewById(R.id.hint_text);

        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
        // The animation is started from a posted Runnable rather than directly. It begins when the
        // view's message queue runs it, not while the constructor is still running.
        img.post(new Runnable() {
            @Override
            public void run() {
                img.startAnimation(operatingAnim);
            }
        });
    }

}
