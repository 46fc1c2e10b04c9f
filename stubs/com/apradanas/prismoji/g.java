// Stand-in for the Prismoji emoji keyboard popup (obfuscated name com.apradanas.prismoji.g): a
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

import com.apradanas.prismoji.b.d;
import com.apradanas.prismoji.b.e;
import com.apradanas.prismoji.b.f;

public class g {

    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "😉", "😎", "😭", "😡",
            "👍", "👏", "🙏", "💪", "❤", "🎉", "🔥", "🌹"};

    private final View rootView;
    private final PrismojiEditText editText;
    private final d dismissListener;
    private final e shownListener;
    private final GridLayout panel;
    private boolean keyboardOpen;

    private g(a_2 builder) {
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
        final f keyboardListener = builder.keyboardListener;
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

    /** Toggles the popup. */
    public void b() {
        if (c()) {
            d();
            return;
        }
        ViewGroup window = (ViewGroup) rootView.getRootView().findViewById(android.R.id.content);
        window.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (shownListener != null) {
            shownListener.onEmojiPopupShown();
        }
    }

    /** Whether the popup is showing. */
    public boolean c() {
        return panel.getParent() != null;
    }

    /** Dismisses the popup. */
    public void d() {
        if (c()) {
            ((ViewGroup) panel.getParent()).removeView(panel);
            if (dismissListener != null) {
                dismissListener.onEmojiPopupDismiss();
            }
        }
    }

    /** Builder (obfuscated name g.a_2). */
    public static class a_2 {
        private final View rootView;
        private f keyboardListener;
        private d dismissListener;
        private e shownListener;
        private PrismojiEditText editText;

        private a_2(View rootView) {
            this.rootView = rootView;
        }

        public static a_2 a(View rootView) {
            return new a_2(rootView);
        }

        public a_2 a(f listener) {
            keyboardListener = listener;
            return this;
        }

        public a_2 a(d listener) {
            dismissListener = listener;
            return this;
        }

        public a_2 a(e listener) {
            shownListener = listener;
            return this;
        }

        /** The text field the emoji go into. */
        public a_2 a(PrismojiEditText editText) {
            this.editText = editText;
            return this;
        }

        /** Builds the popup. */
        public g a() {
            return new g(this);
        }
    }
}
