package com.google.android.flexbox;

/**
 * Stand-in for Flexbox's JustifyContent (justify-content values).
 */
public interface JustifyContent {
    int FLEX_START = 0;
}
