package com.dalveren.luban.common.utils.storage;

import android.os.StatFs;

import com.dalveren.luban.base.logger.LLog;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class StorageUtils {
    @NotNull
    public static final StorageSizeCalculator calculator = new StorageSizeCalculator();

    /**
     * Returns the space a file occupies on disk, rounded up to whole filesystem blocks.
     */
    public static final class StorageSizeCalculator {
        /**
         * Calculates the actual disk space occupied by a file
         * @param file The file to measure
         * @return The size in bytes, or -1 if the file does not exist or on error
         */
        public final long getDiskSize(@NotNull File file) {
            try {
                if (!file.exists()) {
                    if (LLog.allowVerboseLog) {
                        LLog.INSTANCE.debug("Luban_StorageUtils", "file: " + file.getPath() + " not exist!");
                    }
                    return -1L;
                }
                
                StatFs statFs = new StatFs(file.getPath());
                long blockSize = statFs.getBlockSizeLong();
                
                // Calculate blocks needed (round up)
                long blockCount = file.length() / blockSize;
                long remainder = file.length() % blockSize;
                // A file of length 0 gives 0 blocks, so it reports 0 bytes.
                if (remainder != 0L) {
                    blockCount++;
                }
                
                return blockCount * blockSize;
                
            } catch (Throwable throwable) {
                // Any failure, including a StatFs error, yields -1, the same value as a missing
                // file.
                LLog.INSTANCE.warn("Luban_StorageUtils",
                        "diskSize error: " + throwable);
                return -1L;
            }
        }
    }
}
