/*
 * Declares an empty public interface with no methods.
 */
package com.renledex.dashou.ui.xwwebkit;

public interface XWwebKitListener {
}
