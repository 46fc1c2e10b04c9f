package com.google.android.flexbox;

/**
 * Stand-in for Flexbox's AlignItems (align-items values).
 */
public interface AlignItems {
    int STRETCH = 4;
}
