/*
 * A ListView that sizes itself to show all of its rows instead of scrolling.
 */
package com.renledex.dashou.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NOScrollListView extends ListView {

    public NOScrollListView(Context context) {
        super(context);
    }

    public NOScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NOScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The height spec is replaced with AT_MOST and the largest size a MeasureSpec can hold. The
     * top two bits carry the mode, so MAX_VALUE >> 2 fills the 30-bit size field, and the list
     * then measures every row inside a scrolling parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 按内容展开全部高度，不滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
