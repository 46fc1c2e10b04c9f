// Stand-in for the Prismoji emoji keyboard popup com.apradanas.prismoji.PrismojiPopup: a
// small panel of emoji laid over the bottom of the window (the keyboard area); a tap puts the
// emoji into the text field at the cursor.
package com.apradanas.prismoji;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.apradanas.prismoji.listeners.OnEmojiPopupDismissListener;
import com.apradanas.prismoji.listeners.OnEmojiPopupShownListener;
import com.apradanas.prismoji.listeners.OnSoftKeyboardCloseListener;

public class PrismojiPopup {

    /**
     * This stub offers only these sixteen emoji in one grid, unlike Prismoji, whose popup pages
     * through whole emoji categories.
     */
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "😉", "😎", "😭", "😡",
            "👍", "👏", "🙏", "💪", "❤", "🎉", "🔥", "🌹"};

    private final View rootView;
    private final PrismojiEditText editText;
    private final OnEmojiPopupDismissListener dismissListener;
    private final OnEmojiPopupShownListener shownListener;
    private final GridLayout panel;
    private boolean keyboardOpen;

    private PrismojiPopup(Builder builder) {
        rootView = builder.rootView;
        editText = builder.editText;
        dismissListener = builder.dismissListener;
        shownListener = builder.shownListener;
        panel = new GridLayout(rootView.getContext());
        panel.setColumnCount(8);
        panel.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        for (final String emoji : EMOJI) {
            TextView key = new TextView(rootView.getContext());
            key.setText(emoji);
            key.setTextSize(24);
            key.setPadding(12, 12, 12, 12);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int start = Math.max(editText.getSelectionStart(), 0);
                    int end = Math.max(editText.getSelectionEnd(), 0);
                    editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji);
                }
            });
            panel.addView(key);
        }
        final OnSoftKeyboardCloseListener keyboardListener = builder.keyboardListener;
        // the keyboard is open while it hides more than 100dp of the window
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                boolean open = rootView.getRootView().getHeight() - visible.bottom
                        > 100 * rootView.getResources().getDisplayMetrics().density;
                if (keyboardOpen && !open && keyboardListener != null) {
                    keyboardListener.onKeyboardClose();
                }
                keyboardOpen = open;
            }
        });
    }

    /**
     * Here toggle() adds the panel into the window's content view and does nothing with the
     * keyboard; Prismoji shows its emoji in a PopupWindow instead.
     */
    public void toggle() {
        if (isShowing()) {
            dismiss();
            return;
        }
        ViewGroup window = (ViewGroup) rootView.getRootView().findViewById(android.R.id.content);
        window.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (shownListener != null) {
            shownListener.onEmojiPopupShown();
        }
    }

    public boolean isShowing() {
        return panel.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) panel.getParent()).removeView(panel);
            if (dismissListener != null) {
                dismissListener.onEmojiPopupDismiss();
            }
        }
    }

    public static class Builder {
        private final View rootView;
        private OnSoftKeyboardCloseListener keyboardListener;
        private OnEmojiPopupDismissListener dismissListener;
        private OnEmojiPopupShownListener shownListener;
        private PrismojiEditText editText;

        private Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public Builder setOnSoftKeyboardCloseListener(OnSoftKeyboardCloseListener listener) {
            keyboardListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupShownListener(OnEmojiPopupShownListener listener) {
            shownListener = listener;
            return this;
        }

        /** The text field the emoji go into. */
        public Builder into(PrismojiEditText editText) {
            this.editText = editText;
            return this;
        }

        public PrismojiPopup build() {
            return new PrismojiPopup(this);
        }
    }
}
