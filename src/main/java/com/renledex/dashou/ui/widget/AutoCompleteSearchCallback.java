/*
 * One method; it receives the box text exactly as typed, which may be empty.
 */
package com.renledex.dashou.ui.widget;

/**
 * Called by AdvancedAutoCompleteTextView when a search is submitted.
 */
public interface AutoCompleteSearchCallback {
    void searchOnClick(String query);
}
