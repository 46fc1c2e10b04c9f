/*
 * Holder that wraps a header view unchanged and reports the fixed name HeaderViewHolder.
 */
package com.renledex.dashou.ui.adapter.viewholder;

import android.view.View;

public class HeaderViewHolder extends BaseViewHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public String getViewHolderName() {
        return "HeaderViewHolder";
    }
}
