/*
 * Extends RoundTextView only to add setBorderColor, which sets the stroke colour on the view's
 * delegate; both constructors pass straight to the parent.
 */
package com.renledex.dashou.newframe.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.renledex.dashou.ui.widget.round.RoundTextView;

/**
 * Button-like text with a rounded border whose colour follows the theme colour.
 */
public class TextViewBorder extends RoundTextView {

    public TextViewBorder(Context context) {
        super(context);
    }

    public TextViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBorderColor(int color) {
        getDelegate().setStrokeColor(color);
    }
}
