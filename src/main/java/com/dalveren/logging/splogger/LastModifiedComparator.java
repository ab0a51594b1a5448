package com.dalveren.logging.splogger;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by last-modified time, oldest first.
 */
public final class LastModifiedComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        File fileA = (File) a;
        File fileB = (File) b;
        return kotlin.comparisons.ComparisonsKt.compareValues(fileA.lastModified(), fileB.lastModified());
    }
}
