/*
 * Base class for fetching the SDK jar: a subclass implements startDownload, stopDownload and
 * startUpdate, and reports back through onStart, onProgress, onSuccess, onFailed and onCancel.
 * When notification is enabled, each report posts a message with one of the MSG_ codes to a static
 * handler bound to the main looper, so listener delivery leaves the reporting thread. The listener
 * is static and shared by every instance. isCanceled links cancellation to the other reports: it
 * blocks success and absorbs one later failure, and onStart clears it for the next run.
 */
package com.cyledor.cocosplay.tiny;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cyledor.cocosplay.tiny.callback.OnCocosPlaySDKDownloadListener;

import java.io.File;

public abstract class CocosPlaySDKDownloader {

	private static final String TAG = "CocosPlaySDKDownloader";

	private static final boolean DEBUG_ENABLED = false;

	/**
	 * These are consecutive codes 0 to 4 that the handler dispatches on, so each must stay
	 * distinct.
	 */
	static final int MSG_START = 0;
	static final int MSG_PROGRESS = MSG_START + 1;
	static final int MSG_SUCCESS = MSG_PROGRESS + 1;
	static final int MSG_FAILED = MSG_SUCCESS + 1;
	static final int MSG_CANCEL = MSG_FAILED + 1;

	protected boolean isCanceled;
	private boolean notifyListenerEnabled = true;
	private String sdkVersion;
	/**
	 * This is static, so setting a listener on any downloader replaces it for all of them.
	 */
	static OnCocosPlaySDKDownloadListener sListener;
	/**
	 * The handler is created on the main looper when the class loads, so message handling does not
	 * depend on which thread reports.
	 */
	private static Handler sHandler = new DownloaderHandler(Looper.getMainLooper());

	private void sendFailed(final String error) {
		// After a cancel, the next failure is swallowed and the flag is cleared. The error
		// produced by stopping a cancelled download is therefore not reported, but any failure
		// after that is.
		if (isCanceled) {
			isCanceled = false;
		} else if (sHandler != null) {
			Message message = new Message();
			message.what = MSG_FAILED;
			message.obj = error;
			sHandler.sendMessage(message);
		}
	}

	private void sendProgress(final long current, final long total) {
		if (sHandler != null) {
			Message message = new Message();
			message.what = MSG_PROGRESS;
			// Both values are cast to int, so byte counts above 2147483647 wrap to negative
			// numbers.
			message.arg1 = (int) current;
			message.arg2 = (int) total;
			sHandler.sendMessage(message);
		}
	}

	private void sendStart(final String url) {
		if (sHandler != null) {
			Message message = new Message();
			message.what = MSG_START;
			message.obj = url;
			sHandler.sendMessage(message);
		}
	}

	private void sendSuccess() {
		if (!isCanceled) {
			// The SDK directory cleanup runs only on this path: when not cancelled, and only if
			// onSuccess reached sendSuccess, which requires notification to be enabled.
			ActivityUtils.cleanSdkDir(ActivityHelper.getSdkDirPath());
			if (sHandler != null) {
				Message message = new Message();
				message.what = MSG_SUCCESS;
				sHandler.sendMessage(message);
			}
		}
	}

	private void sendCancel() {
		if (sHandler != null) {
			Message message = new Message();
			message.what = MSG_CANCEL;
			sHandler.sendMessage(message);
		}
	}

	public void cancelDownload() {
		Log.i(TAG, "cancelDownload");
		// The flag is set before stopDownload, so a failure the subclass reports while stopping is
		// absorbed by sendFailed.
		isCanceled = true;
		stopDownload();
	}

	public OnCocosPlaySDKDownloadListener getOnCocosPlaySDKDownloadListener() {
		return sListener;
	}

	public void onCancel() {
		Log.i(TAG, "onCancel");
		// The flag stays set after a cancel, so a later onSuccess posts nothing and the next
		// onFailed is dropped, until onStart clears it.
		isCanceled = true;
		if (notifyListenerEnabled) {
			sendCancel();
		}
	}

	public void onFailed() {
		onFailed("download_failed");
	}

	public void onFailed(String error) {
		Log.e(TAG, "onFailed : " + error);
		if (notifyListenerEnabled) {
			sendFailed(error);
		}
	}

	public void onProgress(long current, long total) {
		if (notifyListenerEnabled) {
			sendProgress(current, total);
		}
	}

	public void onStart(String url, String version) {
		Log.i(TAG, "onStart download sdk ver=" + version);
		// The flag is reset here so that a cancel from an earlier run cannot swallow this run's
		// failure or block its success.
		isCanceled = false;
		// This value is stored for onSuccess, which uses it to name the copied jar.
		sdkVersion = version;
		if (notifyListenerEnabled) {
			sendStart(url);
		}
	}

	public void onSuccess(String path) {
		Log.i(TAG, "onSuccess");
		// A null path, or a path whose file does not exist, is reported as the failure
		// "invaild_path" and nothing is copied.
		if (path == null || !(new File(path)).exists()) {
			onFailed("invaild_path");
			return;
		}

		String monitorPath = CocosPlayTiny.getCocosPlaySDKPath();
		// The copy is skipped only when the file at the SDK path exists and is the reported path.
		// Otherwise the jar is copied under a versioned name.
		if (!(new File(monitorPath)).exists() || !path.equals(monitorPath)) {
			/* copy file to CocosPlay Path */
			String fixNamePostfix = "_" + System.currentTimeMillis();
			if(!TextUtils.isEmpty(sdkVersion)) {
				String tmp = sdkVersion.replace(".", "");
				try {
					fixNamePostfix = "_" + Integer.parseInt(tmp);
				} catch (NumberFormatException e) {
					fixNamePostfix = "_" + sdkVersion;
				}
			}
			String sdkPath = ActivityHelper.getSdkDirPath() + "libcocosplay" + fixNamePostfix + ".jar";
			File sdkFile = new File(sdkPath);
			// If a jar with this name already exists it is not overwritten. If the source already
			// is that file, no copy is attempted.
			if (!sdkFile.exists() && !path.equals(sdkPath)) {
				Log.i(TAG, "copy SdkJar to " + sdkPath);
				ActivityUtils.copyFile(path, sdkPath);
				// Whether the copy succeeded is judged only by whether the target file exists
				// afterwards.
				if (!sdkFile.exists()) {
					onFailed("copy_failed");
					return;
				}
			}
		}
		// With notification disabled, success is not posted and the cleanup inside sendSuccess
		// does not run either.
		if (notifyListenerEnabled) {
			sendSuccess();
		}
	}

	/**
	 * When this is false, every callback still logs and updates isCanceled and the version, but no
	 * message is posted to the listener.
	 */
	public void setNotifyListenerEnabled(boolean enabled) {
		notifyListenerEnabled = enabled;
	}

	public void setOnCocosPlaySDKDownloadListener(OnCocosPlaySDKDownloadListener listener) {
		sListener = listener;
	}

	public abstract void startDownload();

	protected abstract void stopDownload();

	public abstract void startUpdate();
}
