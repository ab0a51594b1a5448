package com.dalveren.app.infra.utils.manager;

import com.dalveren.core.filestorage.data.WriteType;

import org.jetbrains.annotations.NotNull;

/**
 * Storage paths exposed to callers. Every path getter is declared non-null.
 */
public interface StoragePathProvider {

    @NotNull
    String getRootFolder();

    @NotNull
    String getSubfolder(@NotNull String subfolder);

    @NotNull
    String getLogFolder();

    @NotNull
    String getCacheFolder();

    @NotNull
    String getTempFolder();

    @NotNull
    String getDownloadFolder();

    @NotNull
    String getRelativeImagePath(@NotNull String imageName);

    @NotNull
    String getImagePath(@NotNull String imageName);

    @NotNull
    String getImageFolder();

    @NotNull
    String getVideoPath(@NotNull String videoName);

    @NotNull
    String getWebPagePath(@NotNull String id);

    @NotNull
    String getWebFolder();

    @NotNull
    String getSignatureFolder();

    @NotNull
    String getNotificationFolder();

    @NotNull
    String getDocumentFolder();

    @NotNull
    String getReactPath();

    @NotNull
    String getRelativeVideoPath(@NotNull String videoName);

    @NotNull
    String getImagePathForServerId(@NotNull String imageName, int serverId);

    @NotNull
    String getThumbPathForServerId(@NotNull String imageName, int serverId);

    @NotNull
    String getExternalFolder();

    @NotNull
    String getSharingFolder();

    @NotNull
    String getSharingNoWatermarkPath(@NotNull String imageName);

    /**
     * Builds a path from an image name and a server id.
     */
    @NotNull
    String getPathWithSuffix(@NotNull String imageName, int serverId);

    @NotNull
    String getFilePath(@NotNull String subPath);

    /**
     * Tells whether a file exists at the given path.
     */
    boolean isFileExists2(@NotNull String path);

    @NotNull
    String getThumbPath(@NotNull String thumbName);

    @NotNull
    String getSharingImageFolder(@NotNull String filePath, int serverId);

    @NotNull
    String getSharingImagePath2(@NotNull String filePath);


    /**
     * Mirrors the three storage types: internal, scoped external and legacy external.
     */
    enum StorageMode {
        INTERNAL, EXTERNAL_SCOPED, EXTERNAL_LEGACY;

        @NotNull
        public static kotlin.enums.EnumEntries<StorageMode> getEntries() {
            return $ENTRIES;
        }

        /**
         * Built once from values(), so getEntries returns the same shared list on every call.
         */
        private static final kotlin.enums.EnumEntries<StorageMode> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }

    /**
     * Selects which storage mode later path lookups use.
     */
    void setStorageMode(@NotNull StorageMode storageMode);

    /**
     * Returns the WriteType used for file storage, despite the method name.
     */
    @NotNull
    WriteType getFileStorage();

}
