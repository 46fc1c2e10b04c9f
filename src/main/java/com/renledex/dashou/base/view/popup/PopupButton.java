/*
 * Button that toggles a popup under itself. setPopupView builds the window once per content view.
 * performClick first runs the normal click handling, then opens or closes the window. Until a view
 * is set, clicks act like a plain button.
 */
package com.renledex.dashou.base.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

/**
 * Drop-down selector: a click opens the view given to setPopupView in a popup under the button
 * (after the button's own OnClickListener has run, so that listener may still set the view); a
 * second click or a tap outside closes it.
 */
public class PopupButton extends Button {

    private View mPopupView;
    private PopupWindow mPopupWindow;

    public PopupButton(Context context) {
        super(context);
    }

    public PopupButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The popup is built once per content view; setting the same view again keeps it. */
    public void setPopupView(View view) {
        // The same view keeps the existing window, so a listener may call this on every click
        // without rebuilding it.
        if (view == mPopupView) {
            return;
        }
        mPopupView = view;
        // Full width, content height; the last argument makes the popup focusable, so it receives
        // key events such as back.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for taps outside to close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public void hidePopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public boolean performClick() {
        // The button's listener runs first; only afterwards is the window looked up, so a view set
        // inside the listener opens on the same click.
        boolean handled = super.performClick();
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            } else {
                // Anchored below the button's bottom edge.
                mPopupWindow.showAsDropDown(this);
            }
        }
        return handled;
    }
}
