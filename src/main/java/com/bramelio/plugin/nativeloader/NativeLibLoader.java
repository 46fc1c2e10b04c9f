/*
 * Loads the plugin_phone native library once a Context is set. It picks an ABI directory from
 * Build.CPU_ABI, falling back to arm64-v8a for any unlisted value, and checks whether the assets
 * hold libplugin_phone.so under so/<abi>/. If they do, the file is copied into the app's private
 * lib directory and loaded from there by absolute path. Otherwise the system loader looks up
 * plugin_phone by name. setContext must be called before loadNativeLibrary, because both the asset
 * check and the copy read the context.
 */
package com.bramelio.plugin.nativeloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import com.bramelio.plugin.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class NativeLibLoader {

	private String abi;

	private Context context = null;

	private final String soDirPrefix = "so" + File.separator;

	private final String arm64Abi = "arm64-v8a";

	private final String arm64Dir = soDirPrefix + arm64Abi;

	private final String armeabiAbi = "armeabi";

	private final String armeabiDir = soDirPrefix + armeabiAbi;

	private final String armeabiV7Abi = "armeabi-v7a";

	private final String armeabiV7Dir = soDirPrefix + armeabiV7Abi;

	private final String mipsAbi = "mips";

	private final String mipsDir = soDirPrefix + mipsAbi;

	private final String mips64Abi = "mips64";

	private final String mips64Dir = soDirPrefix + mips64Abi;

	private final String x86Abi = "x86";

	private final String x86Dir = soDirPrefix + x86Abi;

	private final String x86_64Abi = "x86_64";

	private final String x86_64Dir = soDirPrefix + x86_64Abi;

	private final String soLibName = "libplugin_phone.so";

	private String libDir = null;

	private NativeLibLoader() {
	}

	NativeLibLoader(byte marker) {
		this();
	}

	public static NativeLibLoader getInstance() {
		return NativeLibLoaderHolder.INSTANCE;
	}

	public final NativeLibLoader setContext(Context context) {
		this.context = context;
		return this;
	}

	/**
	 * Resolves the ABI and stores abi and libDir as a side effect; loadNativeLibrary then uses
	 * libDir for the copy. Example: on an armeabi-v7a device it opens the asset
	 * so/armeabi-v7a/libplugin_phone.so and returns true if that succeeds, while any IOException
	 * yields false.
	 */
	private boolean hasBundledLib() {
		String abi;
		String libDir;
		if (Build.CPU_ABI.equalsIgnoreCase(arm64Abi)) {
			abi = arm64Abi;
			libDir = arm64Dir;
		} else if (Build.CPU_ABI.equalsIgnoreCase(armeabiAbi)) {
			abi = armeabiAbi;
			libDir = armeabiDir;
		} else if (Build.CPU_ABI.equalsIgnoreCase(armeabiV7Abi)) {
			abi = armeabiV7Abi;
			libDir = armeabiV7Dir;
		} else if (Build.CPU_ABI.equalsIgnoreCase(mipsAbi)) {
			abi = mipsAbi;
			libDir = mipsDir;
		} else if (Build.CPU_ABI.equalsIgnoreCase(mips64Abi)) {
			abi = mips64Abi;
			libDir = mips64Dir;
		} else if (Build.CPU_ABI.equalsIgnoreCase(x86Abi)) {
			abi = x86Abi;
			libDir = x86Dir;
		} else if (Build.CPU_ABI.equalsIgnoreCase(x86_64Abi)) {
			abi = x86_64Abi;
			libDir = x86_64Dir;
		} else {
			abi = arm64Abi;
			libDir = arm64Dir;
		}
		this.abi = abi;
		this.libDir = libDir;
		AssetManager assets = context.getAssets();
		try {
			InputStream is = assets.open(libDir + File.separator + soLibName);
			is.close();
			return true;
		} catch (IOException e) {
		}
		return false;
	}

	public final void loadNativeLibrary() {
		if (!hasBundledLib()) {
			System.loadLibrary("plugin_phone");
		} else {
			File file = context.getDir("lib", Context.MODE_PRIVATE);
			File soFile = new File(file, soLibName);
			// An existing file of that name is reused as it is, so the asset is copied only when
			// none is present yet.
			if (!soFile.exists()) {
				FileUtils.copyAsset(context, this.libDir + File.separator + soLibName,
						soFile);
			}
			System.load(soFile.getAbsolutePath());
		}
	}

}
