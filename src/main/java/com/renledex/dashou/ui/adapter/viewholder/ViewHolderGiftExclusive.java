/*
 * Holder whose constructor only logs its creation. Its image, name and titleView fields are not
 * set here and stay null unless they are assigned from outside.
 */
package com.renledex.dashou.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.base.util.Log;

@Deprecated
public class ViewHolderGiftExclusive extends BaseViewHolder {

    public ImageView image;
    public TextView name;

    public TextView titleView;

    public ViewHolderGiftExclusive(View view) {
        super(view);
        Log.d("GiftMainAdapter", " ===> create ExclusiveViewHolder ");

    }

    @Override
    public String getViewHolderName() {
        return this.getClass().getSimpleName();
    }
}
