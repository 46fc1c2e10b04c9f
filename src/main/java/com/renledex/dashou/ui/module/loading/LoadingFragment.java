/*
 * Shows one page of the first-run guide. newInstance stores the page position in the arguments,
 * initView reads it back to pick the matching background drawable, and the button on the page ends
 * the guide.
 */
package com.renledex.dashou.ui.module.loading;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.ResourceUtils;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.BaseFragment;
import com.renledex.dashou.ui.MainListActivity;

/**
 * 启动器图片fragment
 */
public class LoadingFragment extends BaseFragment {

    private ImageView btn;
    private ImageView img;
    int position;
    public static final String LOADING_POSITION_KEY = "LOADING_POSITION_KEY";

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.loading_fragment, container, false);
        prepareView(view);
        // This needs the arguments set by newInstance; position 0 loads dashou_welcome_bg_1, and
        // position 2 loads dashou_welcome_bg_3.
        position = getArguments().getInt(LOADING_POSITION_KEY);
        img.setImageResource(ResourceUtils.getDrawableResource(mActivity,
                "dashou_welcome_bg_" + (position + 1)));
        return view;
    }

    public static LoadingFragment newInstance(int position) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putInt(LOADING_POSITION_KEY, position);
        fragment.setArguments(args);
        return fragment;
    }


    private void prepareView(View view) {
        img = (ImageView) view.findViewById(R.id.loading_guide_img);

        btn = (ImageView) view.findViewById(R.id.loading_guide_btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting welcome_load_first to true makes LoadingActivity show the start-picture
                // flow instead of the guide on later launches; the main list opens here without
                // any preloaded extras.
                SPUtils.setBooleanPreference(mActivity, "dashou_default", "welcome_load_first", true);
                Intent it = new Intent(mActivity, MainListActivity.class);
                startActivity(it);
                mActivity.finish();
            }
        });
    }

    /**
     * btn is assigned in prepareView, so showBtn and hideBtn only work after initView has run.
     */
    public void showBtn() {
        btn.setVisibility(View.VISIBLE);
    }

    public void hideBtn(){
        btn.setVisibility(View.GONE);
    }
}
