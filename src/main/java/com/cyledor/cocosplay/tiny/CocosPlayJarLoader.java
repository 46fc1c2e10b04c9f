/*
 * Builds a DexClassLoader over the runtime jar, parented on the app's class loader, and keeps the
 * entry class in one static field for getRuntime.
 */
package com.cyledor.cocosplay.tiny;

import android.content.Context;
import android.util.Log;

import dalvik.system.DexClassLoader;

/**
 * Loads the downloaded runtime jar and finds its entry class, which CocosPlayCore calls into.
 */
final class CocosPlayJarLoader {

    private static final String TAG = "CocosPlayJarLoader";

    /** The runtime's entry class: static methods named like the CocosPlayCore methods. */
    static final String RUNTIME_CLASS = "com.cyledor.cocosplay.runtime.CocosPlayRuntime";

    private static Class<?> runtime;

    /**
     * Each call makes a new loader; when the class is missing, only an error is logged and a class
     * from an earlier load stays.
     */
    static void load(Context context, String jarPath, String optimizedDirectory, String librarySearchPath) {
        ClassLoader loader = new DexClassLoader(jarPath, optimizedDirectory, librarySearchPath,
                context.getClassLoader());
        try {
            runtime = loader.loadClass(RUNTIME_CLASS);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "no " + RUNTIME_CLASS + " in " + jarPath);
        }
    }

    /**
     * Null until some load has found the entry class.
     */
    static Class<?> getRuntime() {
        return runtime;
    }
}
