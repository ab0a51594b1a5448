package com.ixtefen.reactpush.v4.load;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the JS bundle files of a bundle folder ("name.bundle").
 */
public final class BundleFileFilter implements FileFilter {
    public static final BundleFileFilter INSTANCE = new BundleFileFilter();

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".bundle");
    }
}
