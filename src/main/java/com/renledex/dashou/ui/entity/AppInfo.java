/*
 * Holds the display label of a resolved launcher entry, read once from the package manager in the
 * constructor and turned into a String.
 */
package com.renledex.dashou.ui.entity;

import android.content.Context;
import android.content.pm.ResolveInfo;

/**
 * An installed launcher app; only its label is kept.
 */
public class AppInfo {
    private String name;

    public AppInfo(Context context, ResolveInfo info) {
        this.name = info.loadLabel(context.getPackageManager()).toString();
    }

    public String getName() {
        return name;
    }
}
