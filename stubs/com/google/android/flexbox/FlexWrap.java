package com.google.android.flexbox;

/**
 * Stand-in for Flexbox's FlexWrap (flex-wrap values).
 */
public interface FlexWrap {
    int WRAP = 1;
}
