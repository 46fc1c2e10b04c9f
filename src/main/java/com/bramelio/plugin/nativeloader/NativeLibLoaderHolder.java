/*
 * The JVM initializes INSTANCE once, when this holder class is first used.
 */
package com.bramelio.plugin.nativeloader;

/**
 * Holds the NativeLibLoader singleton, created on first use.
 */
final class NativeLibLoaderHolder {
    static final NativeLibLoader INSTANCE = new NativeLibLoader((byte) 0);
}
