/*
 * Builds and fills one page of a welcome banner. createView inflates the page, keeps the context
 * and wires the start button, and UpdateUI picks the background image for a page position and
 * shows the button on one page only. Pressing the button sets a first-load flag in preferences,
 * opens XMainActivity and finishes the current activity.
 */
package com.renledex.dashou.ui.module.loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.base.view.CircleProgressBar;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.modules.main.XMainActivity;

public class LocalImageHolderView implements Holder {
    CircleProgressBar mCircleProgressBar;
    private ImageView img;
    private ImageView btn;
    Context mContext;

    @Override
    public View createView(Context context) {
        // Kept for UpdateUI and the click handler, so createView must run before either of them.
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.loading_fragment, null);
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        img = (ImageView) view.findViewById(R.id.loading_guide_img);
        btn = (ImageView) view.findViewById(R.id.loading_guide_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCircleProgressBar.setVisibility(View.VISIBLE);
                // The flag is written before the main screen starts; mContext must be an Activity,
                // because it is cast in order to finish it.
                SPUtils.setBooleanPreference(mContext, "dashou_default", "welcome_load_first", true);
                Intent intent = new Intent(mContext, XMainActivity.class);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        // Position 0 loads dashou_welcome_bg_1, and position 3 loads dashou_welcome_bg_4.
        img.setImageResource(ResourceUtils.getDrawableResource(mContext, "dashou_welcome_bg_" + (position+1)));
        // Visibility is set both ways on every call, so the button never keeps its state from an
        // earlier position.
        if (position == 3) {
            btn.setVisibility(View.VISIBLE);
        } else {
            btn.setVisibility(View.GONE);
        }
    }
}
