/*
 * Holder for a title row. It logs its creation and keeps the TextView found under
 * R.id.title_textview, and it reports its simple class name as its name.
 */
package com.renledex.dashou.ui.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.Log;

/**
 * 普通标题
 */
@Deprecated
public class ViewHolderGiftCommonTitle extends BaseViewHolder {
    public final TextView titleView;

    public ViewHolderGiftCommonTitle(View view) {
        super(view);
        Log.d("GiftMainAdapter", " ===> create GiftCommonTitleViewHolder ");
        titleView = (TextView) view.findViewById(R.id.title_textview);
    }

    @Override
    public String getViewHolderName() {
        return this.getClass().getSimpleName();
    }
}
