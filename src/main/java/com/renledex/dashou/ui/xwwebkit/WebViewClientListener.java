/*
 * Declares a public class with no declared fields, constructors or methods.
 */
package com.renledex.dashou.ui.xwwebkit;

public class WebViewClientListener {
}
