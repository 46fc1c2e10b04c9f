package com.renledex.dashou.ui;

/**
 * 推广页: the page a start picture links to ("url", "title"), shown like any other web page.
 */
public class SpreadActivity extends ToWebViewActivity {
}
