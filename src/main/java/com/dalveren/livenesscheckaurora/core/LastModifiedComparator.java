package com.dalveren.livenesscheckaurora.core;

import java.io.File;
import java.util.Comparator;

public class LastModifiedComparator implements Comparator<File> {

    @Override
    public int compare(File directoryA, File directoryB) {
        // Sorts ascending, oldest first. Missing files report 0 and therefore sort first.
        return Long.compare(directoryA.lastModified(), directoryB.lastModified());
    }
}
