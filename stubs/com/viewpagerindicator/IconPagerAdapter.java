package com.viewpagerindicator;

/**
 * Stand-in for ViewPagerIndicator's IconPagerAdapter.
 */
public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
