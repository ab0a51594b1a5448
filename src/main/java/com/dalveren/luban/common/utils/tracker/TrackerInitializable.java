package com.dalveren.luban.common.utils.tracker;

/**
 * Something that can report whether it has been initialized.
 */
public interface TrackerInitializable {
    /**
     * Checks if the object has been initialized.
     * @return true if initialized, false otherwise
     */
    boolean isInitialized();
}
