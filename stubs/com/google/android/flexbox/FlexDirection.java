package com.google.android.flexbox;

/**
 * Stand-in for Flexbox's FlexDirection (flex-direction values).
 */
public interface FlexDirection {
    int ROW = 0;
}
