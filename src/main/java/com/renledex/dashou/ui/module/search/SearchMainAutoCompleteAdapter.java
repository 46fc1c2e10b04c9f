/*
 * Feeds an AutoCompleteTextView from a fixed list of strings and highlights the typed text in each
 * suggestion. The Filter runs performFiltering on the typed prefix and publishResults stores the
 * matches in mFilterList, which getCount, getItem and getView read. With no input the filter
 * returns at most the first 10 values; with input it returns a case-insensitive substring match,
 * capped at 21 values. getView colours each literal, case-sensitive occurrence of the last typed
 * keyword red.
 */
package com.renledex.dashou.ui.module.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renledex.dashou.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主页auto
 */
public class SearchMainAutoCompleteAdapter extends BaseAdapter implements Filterable {
    Context mContext;
    ArrayList<String> mAutoValues;
    ArrayFilter mFilter;
    /**
     * Current suggestions; stays null until the first filter result is published, so getCount
     * returns 0 until then.
     */
    private List<String> mFilterList;
    /**
     * Last non-empty prefix, set during filtering and read in getView to pick what to highlight.
     */
    String keyWord;

    public SearchMainAutoCompleteAdapter(Context context, ArrayList<String> autoValues) {
        this.mAutoValues = autoValues;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return (mFilterList == null) ? 0 : mFilterList.size();
    }

    @Override
    public String getItem(int i) {
        return mFilterList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Row views are reused: a new row inflates the layout and stores its TextView in a
        // ViewHolder tag, and a reused row reads it back.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.search_main_autocomplete_itemview, viewGroup, false);
            holder.textView = (TextView) view.findViewById(R.id.search_auto_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (keyWord != null && !keyWord.isEmpty()) {
            highlight(keyWord, getItem(i), holder.textView);
        } else {
            holder.textView.setText(getItem(i));
        }
        return view;
    }

    static class ViewHolder {
        TextView textView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    /**
     * Here text is the keyword and input is the suggestion. Quoting makes characters like "." or
     * "+" match literally. The match is case-sensitive, so "abc" filters in "ABC Game" but colours
     * nothing in it.
     */
    public void highlight(String text, String input, TextView tv) {
        SpannableStringBuilder styled;
        String text1 = input.toString();
        styled = new SpannableStringBuilder(text1);
        // the keyword is matched literally, not as a regex
        Pattern p = Pattern.compile(Pattern.quote(text));
        Matcher m = p.matcher(text1);
        while (m.find())
            styled.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(styled);
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();
            if (!TextUtils.isEmpty(prefix)) {
                // The original prefix is kept for highlighting, while its lower-cased copy is used
                // only for matching.
                keyWord = prefix.toString();
                String prefixString = prefix.toString().toLowerCase();
                final int count = mAutoValues.size();
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    final String value = mAutoValues.get(i);
                    final String valueText = value.toLowerCase();
                    // Match against the whole value
                    if (valueText.contains(prefixString)) {
                        list.add(value);
                    }
                    // The size check runs after each add, so the loop stops once 21 matches are
                    // collected.
                    if (list.size() > 20) {
                        break;
                    }
                }

                results.values = list;
                results.count = list.size();
            } else {
                // An empty prefix yields a copy of the first 10 values, or of all of them when
                // there are 10 or fewer.
                if (mAutoValues.size() > 10) {
                    ArrayList<String> list = new ArrayList<String>(mAutoValues.subList(0, 10));
                    results.values = list;
                    results.count = list.size();
                } else {
                    ArrayList<String> list = new ArrayList<String>(mAutoValues);
                    results.values = list;
                    results.count = list.size();
                }

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            // A non-empty result refreshes the list; an empty one invalidates the adapter so the
            // dropdown shows nothing.
            mFilterList = (List<String>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
