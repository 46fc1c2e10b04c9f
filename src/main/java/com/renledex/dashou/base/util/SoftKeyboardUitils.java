/*
 * Hides or shows the on-screen keyboard for an EditText through the system InputMethodManager;
 * both methods do nothing if either argument is null.
 */
package com.renledex.dashou.base.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyboardUitils {

    /**
     * 隐藏软键盘
     */
    public static void hideSoftKeyboard(EditText editText, Context context) {

        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hiding is keyed to the field's window token, so it acts on the window the field is
        // attached to.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 显示软键盘
     */
    public static void showSoftKeyboard(EditText editText, Context context) {

        if (editText == null || context == null) {
            return;
        }
        // Focus moves to the field first so the input method attaches to it before toggleSoftInput
        // changes the keyboard's visibility.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
