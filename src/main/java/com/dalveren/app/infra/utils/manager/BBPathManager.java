package com.dalveren.app.infra.utils.manager;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dalveren.app.apm.ApmUtil;
import com.dalveren.app.infra.ScanSourceUtil;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.core.filestorage.data.WriteType;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Resolves the app's storage folders and file paths according to the selected storage type.
 */
@Keep
public class BBPathManager {


    private static final String DIRECTORY_SIGNATURE = "signature";
    private static final String DIRECTORY_FILE_PICKER = "file_picker";
    public static final String DIRECTORY_SHARING = "sharing";

    private static final String SHARING_NO_WATERMARK = "no_mark";
    private static final String DIRECTORY_NOTIFICATION_MEDIA = "notification_media";
    public static final String DIRECTORY_RINGTONE = "ringtone";

    private static final String DIRECTORY_DYNAMIC_TRANSLATION = "dynamic_translation";
    /**
     * Evaluated when the class loads, so AppContextHolder must already hold a region config before
     * first use. It is declared before __instance, so the constructor sees it already set.
     */
    public static final String APP_NAME = "shopee" + AppContextHolder.getInstance().getRegionConfig().getDefaultRegionCode();

    public static final WriteType EXTERNAL_WRITE_TYPE = new WriteType.External();

    public enum StorageType {
        INTERNAL, EXTERNAL_SCOPED, EXTERNAL_LEGACY
    }

    /**
     * Created eagerly, after APP_NAME, which the constructor reads.
     */
    private static final BBPathManager __instance = new BBPathManager();

    @Keep
    public static BBPathManager getInstance() {
        return __instance;
    }

    /**
     * Defaults to internal storage until setStorageType is called. The field is not synchronized.
     */
    private StorageType storageType = StorageType.INTERNAL;

    private final String legacyExternalRootFolder;

    private BBPathManager() {
        // Stays empty if external storage lookup throws. Later legacy paths then start from an
        // empty root.
        String legacyRootFolder = "";
        try {
            legacyRootFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_NAME;
        } catch (Throwable e) {
            com.ixtefen.android.appkit.logging.AppLogger.logThrowable(e);
        }

        legacyExternalRootFolder = legacyRootFolder;
        com.ixtefen.android.appkit.logging.AppLogger.info("SD Root Folder:%s", legacyExternalRootFolder);

        // the legacy external folder is only created below Android 11
        if (!legacyExternalRootFolder.isEmpty() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Created only when the root is known and the device is below Android 11.
            __checkFolder(legacyExternalRootFolder);
        }
    }

    public void setStorageType(@NonNull StorageType storageType) {
        this.storageType = storageType;
    }

    private FileStorage fileStorage() {
        return ScanSourceUtil.getFileStorage();
    }

    @NonNull
    private static String getImageFolderNameForServerId(int serverId) {
        // Server id 0 uses the plain pictures folder. Any other id adds a suffix: id 3 gives
        // "Pictures_3".
        if (serverId == 0) {
            return Environment.DIRECTORY_PICTURES;
        } else {
            return Environment.DIRECTORY_PICTURES + "_" + serverId;
        }
    }

    public static String getRelativePathForImage(@NonNull String imageName) {
        return Environment.DIRECTORY_PICTURES + File.separator + imageName;
    }

    public static String getRelativePathForImageForServerId(@NonNull String imageName, int serverId) {
        return getImageFolderNameForServerId(serverId) + File.separator + imageName;
    }

    public static String getRelativePathForImageThumbForServerId(@NonNull String imageName,
                                                                 int serverId) {
        // The thumb path is the image path plus "_tn": ("a.jpg", 2) gives "Pictures_2/a.jpg_tn".
        return getRelativePathForImageForServerId(imageName, serverId) + "_tn";
    }

    @NonNull
    private String getInternalRootFolderPath(String folder, boolean isInDotFolder) {
        final String path;
        // getDir creates the folder itself, so this branch returns before the __checkFolder step.
        if (isInDotFolder) {
            final Context context = AppContextHolder.getInstance().getContext();
            return context.getDir(folder, Context.MODE_PRIVATE).getPath();
        } else {
            final Context context = AppContextHolder.getInstance().getContext();
            String root = context.getFilesDir().getPath();
            // A null folder means the files directory itself.
            if (folder != null) {
                path = root + File.separator + folder;
            } else {
                path = root;
            }
        }
        __checkFolder(path);
        return path;
    }

    public String getDynamicTranslationFolder() {
        if (isDebug()) {
            return getRootFolderPath(DIRECTORY_DYNAMIC_TRANSLATION, true);
        }
        return getInternalRootFolderPath(DIRECTORY_DYNAMIC_TRANSLATION, true);
    }

    private String getScopedExternalRootFolderPath() {
        return getScopedExternalRootFolderPath(null);
    }

    // 外部存储
    private String getScopedExternalRootFolderPath(String folder) {
        final String path;
        Context context = AppContextHolder.getInstance().getContext();
        // Can return null when external storage is unavailable, so callers must handle null.
        File file = context.getExternalFilesDir(folder);
        if (file != null) {
            path = file.getAbsolutePath();
        } else {
            path = null;
        }
        return path;
    }

    @NonNull
    private String getLegacyExternalRootFolderPath() {
        return getLegacyExternalRootFolderPath(null);
    }

    // 外部存储
    @NonNull
    private String getLegacyExternalRootFolderPath(String folder) {
        final String path;
        String root = legacyExternalRootFolder;
        // Only subfolders are created here. The bare root is returned as it is.
        if (folder != null) {
            path = root + File.separator + folder;
            __checkFolder(path);
        } else {
            path = root;
        }
        return path;
    }

    public String getFilePickerFolder() {
        return getRootFolderPath(DIRECTORY_FILE_PICKER, false);
    }

    public String getSignatureFolder() {
        return getRootFolderPath(DIRECTORY_SIGNATURE, false);
    }

    public String getInternalSharingImageFolder() {
        return getInternalRootFolderPath(DIRECTORY_SHARING, false);
    }

    public String getNotificationMediaFolder() {
        return getRootFolderPath(DIRECTORY_NOTIFICATION_MEDIA, false);
    }

    public static String getRelativePathForSharingImage(String imageName) {
        return DIRECTORY_SHARING + File.separator + imageName;
    }

    public static String getRelativePathForSharingImageNoWatermark(String imageName) {
        // The marker is a file-name prefix, not a folder: "a.jpg" gives "sharing/no_marka.jpg".
        return DIRECTORY_SHARING + File.separator + SHARING_NO_WATERMARK + imageName;
    }

    public static String getRelativePathForVideo(@NonNull String videoName) {
        return Environment.DIRECTORY_MOVIES + File.separator + videoName;
    }

    /**
     * Returns null in internal mode, and may also be null in scoped mode.
     */
    public String getExternalSharingImageFolder() {
        final String rootFolder;
        switch (storageType) {
            case EXTERNAL_SCOPED:
                rootFolder = getScopedExternalRootFolderPath(DIRECTORY_SHARING);
                break;
            case EXTERNAL_LEGACY:
                rootFolder = getLegacyExternalRootFolderPath(DIRECTORY_SHARING);
                break;
            default:
                rootFolder = null;
        }
        return rootFolder;
    }

    private void __checkFolder(String folder) {
        File fileFolder = new File(folder);

        // Leaves an existing directory untouched and skips the .nomedia step for it.
        if (fileFolder.isDirectory() && fileFolder.exists()) {
            return;
        }
        //Folder did not exist + IO Error
        if (!fileFolder.mkdirs()) {
            com.ixtefen.android.appkit.logging.AppLogger.error("create folder:%s error", folder);
        } else {
            try {
                // The .nomedia file is written only into folders created just now, so media
                // scanners skip their content.
                File noMedia = new File(fileFolder.getPath() + File.separator + ".nomedia");
                if (!noMedia.exists()) {
                    noMedia.createNewFile();
                }
            } catch (IOException e) {
                com.ixtefen.android.appkit.logging.AppLogger.error(e.getMessage());
            }
        }
    }

    private String __getReactFolder() {
        // With APM enabled outside performance-testing builds, React files stay in internal
        // storage. Otherwise scoped external storage is tried first.
        if (ApmUtil.isEnabled() && !AppContextHolder.getInstance().getBuildInfo().isForPerformanceTesting()) {
            return getInternalRootFolderPath(DIRECTORY_REACT, true);
        } else {
            String reactFolder = getScopedExternalRootFolderPath(DIRECTORY_REACT);
            if (reactFolder != null) {
                return reactFolder;
            }
            return getInternalRootFolderPath(DIRECTORY_REACT, true);
        }

    }

    private String __getWebFolder() {
        return getRootFolderPath(DIRECTORY_WEB, true);
    }

    /**
     * Returns null in internal mode, and in scoped mode when external storage is unavailable.
     */
    public String getExternalFolder() {
        final String rootFolder;
        switch (storageType) {
            case EXTERNAL_LEGACY:
                rootFolder = getLegacyExternalRootFolderPath();
                break;
            case EXTERNAL_SCOPED:
                rootFolder = getScopedExternalRootFolderPath();
                break;
            default:
                rootFolder = null;
        }
        return rootFolder;
    }

    private static boolean isDebug() {
        return AppContextHolder.getInstance().getBuildInfo().isDebug();
    }

    @NonNull
    public String getRootFolderPath() {
        return getRootFolderPath(null, false);
    }

    @NonNull
    public String getRootFolderPath(String folder, boolean isInDotFolder) {
        // Scoped mode falls back to internal storage when external storage is unavailable. Legacy
        // mode always returns the legacy path, even with an empty root.
        switch (storageType) {
            case EXTERNAL_SCOPED:
                final String path = getScopedExternalRootFolderPath(folder);
                if (path != null) {
                    return path;
                }
                break;
            case EXTERNAL_LEGACY:
                return getLegacyExternalRootFolderPath(folder);
            default:
                break;
        }
        return getInternalRootFolderPath(folder, isInDotFolder);
    }

    public String getImagePath() {
        // EXTERNAL_WRITE_TYPE makes FileStorage resolve the path under external storage.
        File dest = fileStorage().locateFile(Environment.DIRECTORY_PICTURES, EXTERNAL_WRITE_TYPE);
        if (!dest.exists()) {
            // ignore result
            dest.mkdirs();
        }
        return dest.getPath();
    }

    @NonNull
    public String getImagePath(@NonNull String imageName) {
        return fileStorage()
                .locateFile(Environment.DIRECTORY_PICTURES + File.separator + imageName, EXTERNAL_WRITE_TYPE).getPath();
    }

    @NonNull
    public String getImagePathForServerId(@NonNull String imageName, int serverId) {
        return fileStorage()
                .locateFile(getImageFolderNameForServerId(serverId) + File.separator + imageName, EXTERNAL_WRITE_TYPE).getPath();
    }

    public String getSharingImagePath(String imageName) {
        return fileStorage().locateFile(getRelativePathForSharingImage(imageName), EXTERNAL_WRITE_TYPE).getPath();
    }

    public String getSharingImagePathNoWatermark(String imageName) {
        return fileStorage().locateFile(getRelativePathForSharingImageNoWatermark(imageName), EXTERNAL_WRITE_TYPE).getPath();
    }

    @NonNull
    public String getThumbPathForServerId(@NonNull String imageName, int serverId) {
        return fileStorage().locateFile(getRelativePathForImageThumbForServerId(imageName, serverId), EXTERNAL_WRITE_TYPE).getPath();
    }

    public String getReactPath() {
        // The trailing separator lets callers append a file name directly.
        return __getReactFolder() + File.separator;
    }

    public String getWebImageDir() {
        return __getWebFolder() + File.separator;
    }

    public String getVideoPath() {
        File dest = fileStorage().locateFile(Environment.DIRECTORY_MOVIES, EXTERNAL_WRITE_TYPE);
        if (!dest.exists()) {
            // ignore result
            dest.mkdirs();
        }
        return dest.getPath();
    }

    @NonNull
    public String getVideoPath(String videoName) {
        return fileStorage().locateFile(getRelativePathForVideo(videoName), EXTERNAL_WRITE_TYPE).getPath();
    }

    public String getWebPagePath(String id) {
        return getWebPageFolder() + File.separator + id;
    }

    public String getWebPageFolder() {
        return getRootFolderPath(DIRECTORY_WEB_CACHE, true);
    }

    private static final String DIRECTORY_WEB = "web";
    private static final String DIRECTORY_WEB_CACHE = "webcache";

    private static final String DIRECTORY_REACT = "react";

    /**
     * Draws from 62 characters (digits, lower and upper case) with a uniform random index. This is
     * not cryptographically secure.
     */
    private static String randomAlphanumeric(Integer numberOfCharactest) {
        List<Character> charPool = CollectionsKt.plus(new kotlin.ranges.CharRange('0', '9'), CollectionsKt.plus(new kotlin.ranges.CharRange('a', 'z'), new kotlin.ranges.CharRange('A', 'Z')));

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < numberOfCharactest; i++) {
            int index = kotlin.random.Random.Default.nextInt(0, charPool.size());
            stringBuilder.append(charPool.get(index));
        }
        return stringBuilder.toString();
    }

    @NonNull
    public String getBotImageName(String pattern) {
        // The result has the form pattern_chatbot_<epoch seconds>_<9 random chars>. For example,
        // "p" at second 1000 gives "p_chatbot_1000_" followed by nine characters.
        StringBuilder name = new StringBuilder();
        name.append(pattern)
                .append("_chatbot_")
                .append(System.currentTimeMillis() / 1000)
                .append("_")
                .append(randomAlphanumeric(9));

        return name.toString();
    }

    public boolean isFileExists(String path) {
        File file = new File(path);
        // Returns false for directories as well as for missing paths.
        return file.isFile() && file.exists();
    }
}
