/*
 * Fills a ListView with a header and the rows "Item 1" to "Item 100", shown in the platform's
 * plain one-line layout.
 */
package com.renledex.dashou.base.util.tab;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sample rows for the scroll-view test fragment.
 */
public class UiTestUtils {

    private static final int NUM_OF_ITEMS = 100;

    public static void setDummyDataWithHeader(Activity activity, ListView listView, View headerView) {
        // The header goes in before setAdapter, because older platforms reject addHeaderView once
        // an adapter is set.
        listView.addHeaderView(headerView);
        List<String> items = new ArrayList<>();
        for (int i = 1; i <= NUM_OF_ITEMS; i++) {
            items.add("Item " + i);
        }
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
    }
}
