package com.dalveren.app.infra.utils;

import android.content.Context;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * Resolves storage locations for a Context; getFileByName accepts a null name.
 */
public interface FileLocator {

    File getCacheDir(@NotNull Context context);

    File getFilesDir(@NotNull Context context);

    File getFileByName(@NotNull Context context, String name);
}
