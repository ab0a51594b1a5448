/*
 * Single-method contract; the boolean result tells the caller whether unpacking succeeded.
 */
package com.ixtefen.reactpush.v0;

import android.content.Context;

import com.ixtefen.reactpush.data.Manifest;

import java.io.InputStream;

/**
 * Unpacks a bundle archive into the bundle folder and stores its manifest.
 */
public interface BundleUnpacker {
    boolean unpack(Context context, InputStream inputStream, Manifest manifest);
}
