// Stand-in for the Prismoji emoji text field com.apradanas.prismoji.PrismojiEditText: a plain
// EditText that the emoji popup (g) types into.
package com.apradanas.prismoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class PrismojiEditText extends EditText {

    public PrismojiEditText(Context context) {
        super(context);
    }

    public PrismojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrismojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
