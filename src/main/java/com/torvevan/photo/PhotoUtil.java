/*
 * Starts gallery, camera and crop activities and turns a gallery result into a file path that
 * cropImage can take. Camera and crop targets are passed as FileProvider content uris, each intent
 * carrying a read or write grant for the other app.
 */
package com.torvevan.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sends the device's gallery, camera and crop intents; the activity gets their results in
 * onActivityResult under the request code it passed.
 */
public class PhotoUtil {

    /** Size of the cropped image the crop activity returns in the "data" extra. */
    private static final int CROP_SIZE = 300;

    public static void openGallery(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picks from external images only, filtered to image types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of the image the gallery returned: a file uri's path, or the _data column of
     * a content uri; without _data, the item's stream is copied to a file in the app's cache.
     */
    public static String getImagePath(Activity activity, Intent data) {
        Uri uri = data.getData();
        // A result intent without a uri gives null.
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            // When the provider can't be queried, copying the stream is the fallback.
            return copyToCache(activity, uri);
        }
        try {
            // An empty cursor or a null _data value also falls to the copy, so a path is returned
            // whenever the stream can be read.
            String path = cursor.moveToFirst() ? cursor.getString(0) : null;
            return path != null ? path : copyToCache(activity, uri);
        } finally {
            cursor.close();
        }
    }

    /** Reads the item's stream into the app's cache; null when it can't be read. */
    private static String copyToCache(Activity activity, Uri uri) {
        // The fixed name means each copy replaces the previous one, so a caller must use the path
        // before the next pick.
        File file = new File(activity.getCacheDir(), "picked_image");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // try-with-resources closes both streams on every return; when no stream opens, the
            // output file has already been created empty and stays behind.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream and, with a non-empty buffer, never returns
            // 0, so the loop ends only there.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Crops the image at path; the crop activity returns the result as a Bitmap in the "data"
     * extra. Without freeAspect the crop is square.
     */
    public static void cropImage(Activity activity, String path, int requestCode, boolean freeAspect) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The path must lie under a directory the FileProvider is configured for, or getUriForFile
        // throws.
        intent.setDataAndType(uriForFile(activity, new File(path)), "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        if (!freeAspect) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", CROP_SIZE);
        intent.putExtra("outputY", CROP_SIZE);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The camera writes the picture into output. */
    public static void openCamera(Activity activity, int requestCode, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The picture arrives in output, so the caller must keep that File to read it in
        // onActivityResult.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile(activity, output));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** A content uri of the app's FileProvider, as other apps may not be given file uris. */
    private static Uri uriForFile(Activity activity, File file) {
        // The authority is the package name plus ".dmc" and must match the FileProvider declared
        // for this app.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".dmc", file);
    }
}
