/*
 * Builds file locations for camera captures in a folder named after the app_name string. That
 * folder sits on external storage when it is mounted and under internal files otherwise.
 */
package com.torvevan.photo;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**<p/>
 * desc：生成拍照保存文件的路径
 */
public class CaptureFileUtil {

  private static final String CAPTURE_SUFFIX = "_capture.jpg";


  public static String getStoragePath(Context context) {

    File fileSaveDir = context.getFilesDir();
    String state = Environment.getExternalStorageState();
    boolean hasSDCard = state.equals(Environment.MEDIA_MOUNTED);
    if (hasSDCard) {
      fileSaveDir = Environment.getExternalStorageDirectory();
    }

    fileSaveDir = joinPaths(fileSaveDir, context.getString(R.string.app_name));

    if (!fileSaveDir.exists()) {
      fileSaveDir.mkdirs();
    }

    Log.e("storage path", fileSaveDir.getAbsolutePath());
    return fileSaveDir.getAbsolutePath();
  }

  public static File createCaptureFile(Context context) {
    // The name is milliseconds since boot plus the suffix, so 123456 gives 123456_capture.jpg; the
    // file itself is not created here.
    String fileName = SystemClock.elapsedRealtime() + CAPTURE_SUFFIX;
    String path = getStoragePath(context);
    return new File(path, fileName);
  }

  /**
   * A null dir makes the first segment a relative path, so joinPaths(null, "a", "b") yields a/b.
   * With no segments, dir is returned unchanged.
   */
  public static File joinPaths(File dir, String... paths) {
    File f = dir;
    for (String path : paths) {
      if (f == null) {
        f = new File(path);
      } else {
        f = new File(f, path);
      }
    }
    return f;
  }
}
