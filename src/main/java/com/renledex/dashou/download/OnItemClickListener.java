/*
 * Callback for a click on a list item, given its position, view and parent.
 */
package com.renledex.dashou.download;

import android.view.View;
import android.view.ViewParent;

/**
 * 列表项单击事件的监听接口
 *
 */
public interface OnItemClickListener {
    void onItemClick(int position, View view, ViewParent viewParent);

}
