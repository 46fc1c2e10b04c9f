/*
 * Builds a horizontal bar in code: an AutoCompleteTextView that takes the free width and a text
 * button after it. Three triggers lead to search(): the keyboard's search or Enter key, a tapped
 * suggestion, and the button. search() closes the drop-down and passes the raw text to the
 * callback. The adapter and threshold are passed straight to the inner input.
 */
package com.renledex.dashou.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search box for the toolbar (set as a menu item's action view): an input with suggestions and
 * a "搜索" button. The button, the keyboard's search key and picking a suggestion all hand the
 * text to callback.searchOnClick. isHuodong only chooses the hint (activities or games).
 */
public class AdvancedAutoCompleteTextView extends LinearLayout {

    private AutoCompleteTextView mInput;
    private AutoCompleteSearchCallback mCallback;

    /**
     * callback is called on every search with no null check, so it must not be null.
     */
    public AdvancedAutoCompleteTextView(boolean isHuodong, Context context, AutoCompleteSearchCallback callback) {
        super(context);
        mCallback = callback;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mInput = new AutoCompleteTextView(context);
        mInput.setSingleLine(true);
        mInput.setHint(isHuodong ? "请输入活动关键字" : "请输入游戏关键字");
        mInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for a plain IME action, so the Enter check tests it first.
                // Returning true consumes the key, and returning false leaves other actions to the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // AutoCompleteTextView has already put the picked text into the box.
                search();
            }
        });
        // Zero width with weight 1 makes the input take all the width the button leaves.
        addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView searchBtn = new TextView(context);
        // 10 dp in pixels. For example, at density 3 this is 30 px on each side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        searchBtn.setPadding(padding, padding, padding, padding);
        searchBtn.setText("搜索");
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        addView(searchBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The text is sent as typed, without trimming, and may be empty. Checking it is up to the
     * callback.
     */
    private void search() {
        mInput.dismissDropDown();
        mCallback.searchOnClick(mInput.getText().toString());
    }

    /**
     * The number of typed characters before suggestions appear.
     */
    public void setThreshold(int threshold) {
        mInput.setThreshold(threshold);
    }

    public void setAdapter(AutoCompleteAdapter adapter) {
        mInput.setAdapter(adapter);
    }

    public void setText(String text) {
        mInput.setText(text);
    }
}
