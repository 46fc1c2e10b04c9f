/*
 * Keeps the old constructor with maxMatch while all matching comes from
 * SearchMainAutoCompleteAdapter.
 */
package com.renledex.dashou.ui.widget;

import android.content.Context;

import com.renledex.dashou.ui.module.search.SearchMainAutoCompleteAdapter;

import java.util.ArrayList;

/**
 * Suggestions of the old search boxes: the home search's adapter (case-insensitive "contains"
 * match with the typed text highlighted). maxMatch is not applied: that adapter stops at its own
 * limit of 21 matches, below the 1000 every caller passes.
 */
public class AutoCompleteAdapter extends SearchMainAutoCompleteAdapter {

    /**
     * Only context and values reach the parent, and maxMatch is dropped.
     */
    public AutoCompleteAdapter(Context context, ArrayList<String> values, int maxMatch) {
        super(context, values);
    }
}
