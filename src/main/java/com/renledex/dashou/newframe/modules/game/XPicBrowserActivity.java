/*
 * Shows a swipeable, non-looping gallery of image URLs passed in the launching intent, opening on
 * a requested page. The activity reads the string list under PIC_LIST and the start position under
 * INDEX, and makes the app bar transparent over the pictures. It then hands the list to the
 * ConvenientBanner, which asks for an XPicImageHolderView for each page to load that page's URL.
 */
package com.renledex.dashou.newframe.modules.game;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;

import java.util.List;

public class XPicBrowserActivity extends BaseActivity {
    /**
     * PIC_LIST must hold an ArrayList of strings, because it is read with getStringArrayListExtra.
     */
    public static final String PIC_LIST = "picList";
    public static final String SCAPE = "scape";

    public static final String INDEX = "index";
    ConvenientBanner mConvenientBanner;
    XPicImageHolderView mLocalImageHolderView;
    AppBarLayout mAppBarLayout;

    private List<String> picList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_pic_browser_activity);
        initBackToolbar("");
        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        mAppBarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
        mConvenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        // Without this extra, picList is null and the whole banner setup is skipped, leaving only
        // the back toolbar.
        picList = getIntent().getStringArrayListExtra(PIC_LIST);

        if (picList != null) {
            // Defaults to the first page when the caller gives no index.
            int index = getIntent().getIntExtra(INDEX, 0);
            mLocalImageHolderView = new XPicImageHolderView();
            mConvenientBanner.setBottomIndicator(20);
            mConvenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            mConvenientBanner.setPages(
                    new CBViewHolderCreator<XPicImageHolderView>() {
                        @Override
                        public XPicImageHolderView createHolder() {
                            // Every page gets its own holder instance, so its img and progress
                            // fields point at that page's view.
                            return new XPicImageHolderView();
                        }
                    }, picList).setPageIndicator(new int[]{R.drawable.d, R.drawable.d_on});
            // With looping off, swiping stops at the first and last picture, and index 2 of five
            // pictures opens on the third.
            mConvenientBanner.setCanLoop(false);
            mConvenientBanner.setcurrentitem(index);
        }

    }
}
