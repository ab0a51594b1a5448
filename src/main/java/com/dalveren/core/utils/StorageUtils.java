/*
 * Every path is a root folder, then dirName, then an optional sub-path, returned as an absolute
 * path; the root depends on the SDK level and on userVisible. resolve() serves FileLocateUseCase
 * and, through it, every file use case; only ensureDirectory and createDirectory make the dirName
 * folders.
 */
package com.dalveren.core.utils;

import android.content.Context;
import android.os.Environment;

import com.dalveren.core.filestorage.data.FileLocation;
import com.dalveren.core.filestorage.data.WriteType;

import java.io.File;

/**
 * The file storage's folders: dirName under the app's files (or, user-visible, its external files)
 * folder; below Android 11 a user-visible folder is dirName at the external storage's root.
 */
public final class StorageUtils {
    public final Context context;
    public final String dirName;

    public StorageUtils(Context context, String dirName) {
        this.context = context;
        this.dirName = dirName;
    }

    public void ensureDirectory(String path) {
        // mkdirs also makes missing parents. Its boolean is ignored, so a folder that already
        // exists and one that could not be made look the same here.
        new File(path).mkdirs();
    }

    public void createDirectory(String subPath, boolean userVisible) {
        ensureDirectory(getDirectoryPath(subPath, userVisible));
    }

    public String getDirectoryPath(String subPath, boolean userVisible) {
        // Take dirName "media" and subPath "img". On SDK 29 with userVisible the path is the
        // external storage root plus /media/img, and on SDK 30 and up it is the app's external
        // files folder plus /media/img. Without userVisible, either level gives the app's files
        // folder plus /media/img.
        return android.os.Build.VERSION.SDK_INT >= 30
                ? getScopedStoragePath(subPath, userVisible) : getLegacyStoragePath(subPath, userVisible);
    }

    public String getScopedStoragePath(String subPath, boolean userVisible) {
        // getExternalFilesDir returns null while shared storage is unavailable, and then even a
        // user-visible path falls back to the private files folder.
        File external = userVisible ? context.getExternalFilesDir(null) : null;
        return join(external != null ? external : context.getFilesDir(), subPath);
    }

    public String getLegacyStoragePath(String subPath, boolean userVisible) {
        return userVisible ? join(Environment.getExternalStorageDirectory(), subPath)
                : getScopedStoragePath(subPath, false);
    }

    /** The file at relPath in the location's folder: user-visible for external storage. */
    public File resolve(String relPath, FileLocation location) {
        // A null sub-path makes the folder root/dirName, and relPath goes under it. Only a
        // WriteType.External location counts as user-visible; any other location, null included,
        // is private. A null relPath throws from the File constructor.
        return new File(getDirectoryPath(null, location instanceof WriteType.External), relPath);
    }

    private String join(File root, String subPath) {
        File dir = new File(root, dirName);
        // A null subPath returns the dirName folder itself.
        return (subPath == null ? dir : new File(dir, subPath)).getAbsolutePath();
    }
}
