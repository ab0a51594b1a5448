/*
 * Resolves locations in the app's internal storage from a Context; getFileByName only builds a
 * File and creates nothing on disk.
 */
package com.dalveren.app.infra.utils

import android.content.Context
import java.io.File

/** The app's private folders and the files in them. */
object FilePaths {
    fun getFileByName(context: Context, name: String): File = File(context.filesDir, name)

    fun getCacheDir(context: Context): File = context.cacheDir

    fun getFilesDir(context: Context): File = context.filesDir
}
