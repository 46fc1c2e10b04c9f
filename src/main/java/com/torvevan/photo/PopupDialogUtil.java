/*
 * Returns the dialog without showing it; the window layout is set after setContentView, with width
 * matching the parent and height wrapping the view.
 */
package com.torvevan.photo;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The picker's choice popup: the view at the bottom of the screen, full width, sliding in
 * (style popupDialog); a tap outside closes it.
 */
public class PopupDialogUtil {

    public static Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.popupDialog);
        dialog.setContentView(view);
        // An outside tap cancels rather than only dismisses, so a cancel listener also runs.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
