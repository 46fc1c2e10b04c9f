/*
 * Fills an observable list with placeholder rows under a padding header. When the host activity
 * can receive scroll callbacks, the list also passes its scroll events to that activity and can
 * jump to a starting row taken from the arguments.
 */
package com.renledex.dashou.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.renledex.dashou.R;
import com.renledex.dashou.base.util.tab.UiTestUtils;

/**
 * Fragment listing dummy data under a padding header; the scroll position and scroll callbacks are
 * wired only when the host activity implements ObservableScrollViewCallbacks.
 */
public class ViewPagerTabListViewFragment extends Fragment {

    /**
     * Argument key for the int row index that is selected once the list is laid out.
     */
    public static final String ARG_INITIAL_POSITION = "ARG_INITIAL_POSITION";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview, container,
                false);
        FragmentActivity activity = getActivity();
        ObservableListView listView = (ObservableListView) view
                .findViewById(R.id.scroll);
        // Set padding view as the ListView header.
        View paddingView = inflater.inflate(R.layout.padding, null);
        UiTestUtils.setDummyDataWithHeader(getActivity(), listView, paddingView);

        if (activity instanceof ObservableScrollViewCallbacks) {
            Bundle args = getArguments();
            // A selection happens only when the key is present, so the 0 fallback passed to getInt
            // is never reached through this check.
            if (args != null && args.containsKey(ARG_INITIAL_POSITION)) {
                final int initialPosition = args.getInt(ARG_INITIAL_POSITION, 0);
                // Deferred to the next global layout so the selection is applied after the list
                // and its header row exist.
                ScrollUtils.addOnGlobalLayoutListener(listView, new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(initialPosition);
                    }
                });
            }

            // The instanceof check above guards this cast; any other host gets no scroll
            // callbacks.
            listView.setScrollViewCallbacks((ObservableScrollViewCallbacks) activity);
        }

        return view;
    }
}
