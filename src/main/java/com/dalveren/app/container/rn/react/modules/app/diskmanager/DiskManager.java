/*
 * Holds the folder path it was given; the field is final, so the path never changes after
 * construction.
 */
package com.dalveren.app.container.rn.react.modules.app.diskmanager;

/**
 * Manages the React Native container's folder on disk.
 */
public class DiskManager {
    public final String diskPath;

    public DiskManager(String diskPath) {
        this.diskPath = diskPath;
    }
}
