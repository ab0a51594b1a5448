/*
 * Two filters share the same suffix test. The FileFilter also rejects directories, which the name
 * filter cannot check, so a folder named "x.bundle" passes only FILTER.
 */
package com.ixtefen.reactpush.v4.load;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

/**
 * Accepts the JS bundle files of a bundle folder ("name.bundle").
 */
public final class BundleFileFilter implements FileFilter {
    public static final BundleFileFilter INSTANCE = new BundleFileFilter();
    /** The same by name, for File.list. */
    public static final FilenameFilter FILTER = (dir, name) -> name.endsWith(".bundle");

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".bundle");
    }
}
