/*
 * Collects the runtime permissions that are not yet granted and requests them all at once, in a
 * single system dialog. The result arrives in the activity's onRequestPermissionsResult with
 * REQUEST_CODE_ALL; nothing here reads it.
 */
package com.renledex.dashou.newframe.widget.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions the main screens ask for at start: phone state (device id), storage
 * (downloads, pictures) and, from Android 13, notifications (push). Only the ones not yet granted
 * are requested.
 */
public class PermissionUtils {

    /**
     * This is the request code the activity's onRequestPermissionsResult receives for the batch.
     */
    private static final int REQUEST_CODE_ALL = 100;

    /**
     * These are checked on every Android version. Notifications are added separately below because
     * that permission exists only from API 33.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static void requestAllPermission(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // The SDK check comes first, so devices below API 33 are never asked for
        // POST_NOTIFICATIONS.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        // When everything is already granted, no request is sent and the activity gets no result
        // callback.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), REQUEST_CODE_ALL);
        }
    }
}
