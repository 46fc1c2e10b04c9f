/*
 * Static helpers for download files. They split file names and extensions out of URLs, format byte
 * sizes, recreate target files and open a file with an ACTION_VIEW intent. generateFilePath picks
 * a file name from Content-Disposition, then the URL, then a timestamp, and sanitises it. It then
 * chooses an extension with the MIME helpers and returns the name and the dotted extension
 * separately, adding a timestamp suffix if that name is already taken under
 * HttpConstants.DOWNLOAD_PATH.
 */
package com.renledex.dashou.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件操作工具类
 * 
 */
public class FileUtils {
	/** 空白类型 */
	public static final String NO_TYPE = "*/*";
	/**
	 * Matches only the quoted attachment form. For example, 'attachment; filename="a.apk"'
	 * captures "a.apk", while an unquoted filename does not match.
	 */
	private static final Pattern CONTENT_DISPOSITION_PATTERN = Pattern.compile(
			"attachment;\\s*filename\\s*=\\s*\"([^\"]*)\"");

	/**
	 * 获取文件名
	 * 
	 * @param url
	 * @return
	 */
	public static final String getFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return "downfile_";
		}
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		return fileName;
	}

	/**
	 * 获取文件后缀名称
	 *
	 * @param url
	 * @return
	 */
	public static final String getFileType(String url) {
		String type = "";
		if (url != null && url.length() > 0) {
			// Returns the text after the last dot, so "a.tar.gz" gives "gz". It returns "" when
			// there is no dot or the input is null or empty.
			int i = url.lastIndexOf('.');
			if (i >= 0) {
				type = url.substring(i + 1, url.length());
			}
		}
		return type;
	}

	/**
	 * 获取url中不带后缀的文件名
	 * 
	 * @param url
	 * @return
	 */
	public static final String getFileNameNoType(String url) {
		String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".") > url.lastIndexOf("/") + 1 ? url
				.lastIndexOf(".") : url.length());
		return fileName;
	}

	public static final File getDownloadFile(String fullPath) {
		File file = new File(fullPath);
		// Any existing file is deleted first, so the caller always gets a new empty file. A failed
		// create is only printed, and the File is still returned.
		file.delete();
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	public static String calculateToString(long size){
		double divisor = 1.0;
		String unit = "B";
		// Thresholds are strict, so 1024 gives "1024.00B" and 1536 gives "1.50KB". The number is
		// formatted with the default locale.
		if(size > 1024 * 1024 * 1024){
			divisor = 1024 * 1024 * 1024;
			unit = "GB";
		}else if(size > 1024 * 1024){
			divisor = 1024 * 1024;
			unit = "MB";
		}else if(size > 1024){
			divisor = 1024;
			unit = "KB";
		}
		double length = size * 1.0/divisor;
		return String.format("%.2f", length) + unit;
	}

	public static void openFile(Context context, String path){
		if(context == null || TextUtils.isEmpty(path)){
			return;
		}
		// From API 24 the file is exposed through FileProvider with authority package name +
		// ".dmc", the read grant and a fixed APK MIME type. Exceptions on this branch are not
		// caught.
		if (android.os.Build.VERSION.SDK_INT >= 24) {
			File filePath = new File(path);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			//添加这一句表示对目标应用临时授权该Uri所代表的文件
			Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".dmc", filePath);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			context.startActivity(intent);
		}else {
			try {
				File f = new File(path);
				String fileType = FileUtils.getFileType(path);
				String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				// Older releases get a plain file Uri, with the MIME type looked up from the
				// path's extension.
				intent.setDataAndType(Uri.fromFile(f), type);
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Chooses a filename
	 */
	public static String[] generateFilePath(String url, String contentDisposition,
												  String contentType, long contentLength) {
		String chooseFilename = null;
		// chooseFilename is still null here, so a Content-Disposition name always takes priority
		// when present. It is cut to the part after its last slash.
		if (chooseFilename == null && contentDisposition != null) {
			chooseFilename = parseContentDisposition(contentDisposition);
			if (chooseFilename != null) {
				int index = chooseFilename.lastIndexOf('/') + 1;
				if (index > 0) {
					chooseFilename = chooseFilename.substring(index);
				}
			}
		}
		if (chooseFilename == null && url != null) {
			url = Uri.decode(url);
			if (url != null) {
				// URLs with a query string give no file name
				if (!url.endsWith("/") && url.indexOf('?') < 0) {
					int index = url.lastIndexOf("/") + 1;
					if (index > 0) {
						chooseFilename = url.substring(index);
					}
				}
			}
		}
		if (chooseFilename == null) {
			chooseFilename = String.valueOf("downloadfile_" + System.currentTimeMillis());
		}
		// Each run of characters that the pattern rejects becomes a single underscore, so "my
		// game!.apk" becomes "my_game_.apk".
		chooseFilename = chooseFilename.replaceAll("[^a-zA-Z0-9\\.\\-_[\u4e00-\u9fa5]]+", "_");

		String extension = null;
		int lastDotIndex = chooseFilename.lastIndexOf('.');
		// With no dot, the extension comes from the MIME type with defaults, so it is never null
		// here. Otherwise the dot and extension are cut off the name.
		if (lastDotIndex < 0) {
			extension = chooseExtensionFromMimeType(contentType, true);
		} else {
			extension = chooseExtensionFromFilename(contentType, chooseFilename, lastDotIndex);
			chooseFilename = chooseFilename.substring(0, lastDotIndex);
		}

		String filepath = "";
		File filePath = new File(HttpConstants.DOWNLOAD_PATH + "/" + chooseFilename + extension);
		// If name + extension already exists, "_" + millis is added to the name. The returned
		// extension keeps its leading dot.
		if (filePath.exists()) {
			filepath = chooseFilename + "_" + System.currentTimeMillis();
		} else {
			filepath = chooseFilename;
		}
		return new String[] {filepath, extension};
	}


		/**
		 * Returns the file extension (with a period prefix) to use when none can be
		 * found in the original filename.
		 * @param mimeType mimetype to consider
		 * @return the file extension to use
		 */
	private static String chooseExtensionFromMimeType(String mimeType, boolean useDefaults) {
			// A map hit gets a dot prefix. Otherwise "text/html" gives ".html", other text types
			// give ".txt", and anything else gives ".bin", but the last two only when useDefaults
			// is true, so the result can be null.
			String extension = null;
			if (mimeType != null) {
				extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
				if (extension != null) {
					extension = "." + extension;
				}
			}
			if (extension == null) {
				if (mimeType != null && mimeType.toLowerCase().startsWith("text/")) {
					if (mimeType.equalsIgnoreCase("text/html")) {
						extension = ".html";
					} else if (useDefaults) {
						extension = ".txt";
					}
				} else if (useDefaults) {
					extension = ".bin";
				}
			}
			return extension;
		}

		/**
		 * Returns the extension found in the filename, or one chosen from the
		 * mime type when the two do not match.
		 */
	private static String chooseExtensionFromFilename(String mimeType, String filename, int lastDotIndex) {
			String extension = null;
			if (mimeType != null) {
				// Compare the last segment of the extension against the mime type.
				// If there's a mismatch, discard the entire extension.
				int lastSlashIndex = filename.lastIndexOf('.');
				// lastSlashIndex holds the last dot's position here, so for "game.apk" the lookup
				// uses "apk".
				String typeFromExt = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						filename.substring(lastSlashIndex + 1));
				if (typeFromExt == null || !typeFromExt.equalsIgnoreCase(mimeType)) {
					// Called without defaults, so a mismatch the map cannot resolve leaves null
					// and the filename's own extension is used below.
					extension = chooseExtensionFromMimeType(mimeType, false);
				}
			}
			if (extension == null) {
				extension = filename.substring(lastDotIndex);
			}
			return extension;
		}

		/**
		 * Parse the Content-Disposition HTTP Header.
		 * This header provides a filename for content that is going to be
		 * downloaded to the file system. We only support the attachment type.
		 */
	private static String parseContentDisposition(String contentDisposition) {
			try {
				Matcher m = CONTENT_DISPOSITION_PATTERN.matcher(contentDisposition);
				// The captured quoted name is returned, and no match or an IllegalStateException
				// gives null.
				if (m.find()) {
					return m.group(1);
				}
			} catch (IllegalStateException ex) {
			}
			return null;
		}

}
