/*
 * Base RecyclerView holder whose subclasses must each report a name string through
 * getViewHolderName.
 */
package com.renledex.dashou.ui.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    abstract public String getViewHolderName();

}
