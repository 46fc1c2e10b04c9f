package com.viewpagerindicator;

/**
 * Stand-in for ViewPagerIndicator's IconPagerAdapter.
 */
public interface b {
    int getIconResId(int index);

    int getCount();
}
