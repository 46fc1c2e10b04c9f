/*
 * Process-wide crash handler kept as a single instance. init installs it as the default uncaught
 * exception handler, keeps the handler that was there before, and resolves the report directory.
 * On a crash it shows a toast on a new Looper thread, collects the app version and every field of
 * Build into JSON, adds the stack trace, writes the JSON to a ".ex" file named by the current
 * millisecond time, then kills the process after three seconds. sendPreviousExceptionInfosToServer
 * reads back each ".ex" file from that directory. init has to run before either path, since
 * mContext and mExceptionDir stay null until then.
 */
package com.renledex.dashou.base.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.base.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.lang.reflect.Field;

import org.json.JSONObject;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String STACK_TRACE = "STACK_TRACE";

	private static final String EXCEPTION_REPORT_EXTENSION = ".ex";

	private static final String VERSION_NAME = "versionName";

	private static final String VERSION_CODE = "versionCode";

	private static final String TAG = "ExceptionHandler";

	private static final boolean DEBUG = Log.isLoggable();

	private Thread.UncaughtExceptionHandler mDefaultUncaughtExceptionHandler;

	private static ExceptionHandler instance;

	private File mExceptionDir;

	private Context mContext;

	private ExceptionHandler() {
	}

	/**
	 * Creates the single instance on first use and returns it on later calls.
	 */
	public static ExceptionHandler getInstance() {
		if (instance == null) {
			synchronized (ExceptionHandler.class) {
				if (instance == null) {
					instance = new ExceptionHandler();
				}
			}
		}
		return instance;
	}

	/**
	 * Call once; a second call would record this instance itself as the previous default handler.
	 */
	public void init(Context context) {
		mContext = context;
		mDefaultUncaughtExceptionHandler = Thread
				.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		mExceptionDir = FileUtil.getExceptionDirectory(context);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if ((!handleException(ex))
				&& mDefaultUncaughtExceptionHandler != null) {
			mDefaultUncaughtExceptionHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The three-second pause gives the toast thread time to show its message before
				// the process is killed.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	private boolean handleException(final Throwable t) {
		// A null throwable skips the toast and the report but still returns true, so the process
		// is killed all the same.
		if (t == null) {
			return true;
		}

		final String msg = t.getLocalizedMessage();

		new Thread() {
			@Override
			public void run() {
				// Toast needs a Looper on the calling thread; prepare gives this new thread one,
				// and loop keeps it running so the toast can be displayed.
				Looper.prepare();
				Toast.makeText(
						mContext,
						mContext.getString(R.string.app_error),
						Toast.LENGTH_LONG).show();
				Looper.loop();
			}

		}.start();
	
	    /* 收集设备参数信息 */
	    JSONObject infoJson = new JSONObject();

		collectDeviceExceptionInfo(mContext, infoJson);
		String fileName = saveExceptionInfoToFile(t, infoJson);
		sendExceptionInfoToServer(fileName, infoJson.toString());
		return true;
	}


    public void sendPreviousExceptionInfosToServer() {
        sendExceptionInfosToServer(mContext);
    }

	private void sendExceptionInfosToServer(final Context context) {
		String fileNames[] = getExceptionFiles(context);
		if (fileNames != null && fileNames.length > 0) {
			for (String fileName : fileNames) {
				try {
					File file = new File(mExceptionDir, fileName);
					BufferedInputStream input = new BufferedInputStream(new FileInputStream(
							file));
					// Each file is read into a single buffer sized by available() and passed on as
					// one string, along with its file name.
					byte buffer[] = new byte[input.available()];
					input.read(buffer);
					sendExceptionInfoToServer(file.getName(), new String(buffer));
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private String[] getExceptionFiles(final Context context) {
		FilenameFilter filter = new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				return filename.endsWith(EXCEPTION_REPORT_EXTENSION);
			}
		};
		return mExceptionDir.list(filter);
	}

	private void sendExceptionInfoToServer(String fileName, String info) {
	}

	private String saveExceptionInfoToFile(Throwable ex, JSONObject jsonObject) {
		String fileName = "";
		try {
			jsonObject.put(STACK_TRACE, CommonUtils.throwable2String(ex));
			// For example, a crash at 123456 ms gives the file "123456.ex", which the ".ex" filter
			// in getExceptionFiles picks up later.
			fileName = System.currentTimeMillis() + EXCEPTION_REPORT_EXTENSION;
			BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(
					new File(mExceptionDir, fileName)));
			os.write(jsonObject.toString().getBytes());
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns "" when an exception occurs before the name is assigned.
		return fileName;
	}

	/**
	 * 收集设备参数信息
	 */
	public void collectDeviceExceptionInfo(Context ctx, JSONObject objectNode) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// The keys are "versionCode" and "versionName", stored next to the STACK_TRACE
				// key.
				objectNode.put(VERSION_CODE, pi.versionCode);
				objectNode.put(VERSION_NAME, pi.versionName);
			}
			// Reads each declared Build field by reflection with get(null) and stores it under the
			// field's name; any exception ends the loop and keeps only the fields already put.
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields) {
				field.setAccessible(true);
				objectNode.put(field.getName(), field.get(null));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
