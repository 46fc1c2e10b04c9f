package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner's OnItemClickListener; position is the index in the page data.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
