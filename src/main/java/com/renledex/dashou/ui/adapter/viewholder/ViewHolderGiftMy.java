/*
 * Holder for a gift row that logs its creation and binds only the title TextView and the image
 * view by id. categoryTextView, tipsyTextView and doSomethinBtn stay null unless they are assigned
 * from outside.
 */
package com.renledex.dashou.ui.adapter.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.Log;

@Deprecated
public class ViewHolderGiftMy extends BaseViewHolder {

    public TextView titleView;

    public ImageView appImageView;
    public TextView categoryTextView;
    public TextView tipsyTextView;
    public Button doSomethinBtn;

    public ViewHolderGiftMy(View view) {
        super(view);
        Log.d("GiftMainAdapter", " ===> create GiftCommonTitleViewHolder ");
        titleView = (TextView) view.findViewById(R.id.mainlist_gift_my_title_textview);

        appImageView = (ImageView) view.findViewById(R.id.mainlist_gift_title_imageview);
    }

    @Override
    public String getViewHolderName() {
        return this.getClass().getSimpleName();
    }
}
