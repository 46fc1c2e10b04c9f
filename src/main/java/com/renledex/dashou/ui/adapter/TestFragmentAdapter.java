/*
 * Pages TestFragment instances, each given a label from CONTENT. The page count starts at the
 * number of labels and can be changed through setCount.
 */
package com.renledex.dashou.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renledex.dashou.ui.fragment.TestFragment;

public class TestFragmentAdapter extends FragmentPagerAdapter {


        protected static final String[] CONTENT = new String[] { "第一页", "第二页", "第三页",
                "第四页"};
        private int mCount = CONTENT.length;


        public TestFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The modulo wraps labels when the count exceeds CONTENT: with 6 pages, position 5
            // gives 5 % 4 = 1, the second label.
            return TestFragment.newInstance(CONTENT[position % CONTENT.length]);
        }



        @Override
        public int getCount() {
            return mCount;
        }

        public void setCount(int count) {
            // Counts outside 1 to 10 are ignored and trigger no refresh.
            if (count > 0 && count <= 10) {
                mCount = count;
                notifyDataSetChanged();
            }
        }
}
