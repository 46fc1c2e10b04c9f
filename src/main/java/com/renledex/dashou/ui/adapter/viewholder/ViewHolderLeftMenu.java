/*
 * Holder for a left menu row. It keeps the root view in view, logs its creation, and looks up the
 * name text, icon image and count image once by id.
 */
package com.renledex.dashou.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.Log;

public class ViewHolderLeftMenu extends BaseViewHolder {

    public final TextView nameTextView;

    public final ImageView iconView;

    public final ImageView countView;

    /**
     * This field is public and non-final, unlike the child views, so it can be replaced after
     * construction.
     */
    public View view;

    public ViewHolderLeftMenu(View view) {

        super(view);
        this.view = view;
        Log.d("ViewHolderLeftMenu", " ===> create ViewHolderLeftMenu ");
        nameTextView = (TextView) view.findViewById(R.id.title_textview);
        iconView = (ImageView) view.findViewById(R.id.icon_imageview);
        countView = (ImageView) view.findViewById(R.id.circle_imageview);
    }

    @Override
    public String getViewHolderName() {
        return this.getClass().getSimpleName();
    }
}
