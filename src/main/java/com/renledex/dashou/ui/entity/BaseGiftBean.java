/*
 * Abstract Parcelable base with no members of its own, so each concrete subclass supplies the
 * parceling methods.
 */
package com.renledex.dashou.ui.entity;

import android.os.Parcelable;

public abstract class BaseGiftBean implements Parcelable {
}
