package com.dalveren.livenesscheckaurora.core;

import java.io.File;
import java.io.FileFilter;
import java.util.UUID;

public final class SessionDirectoryFilter implements FileFilter {

    @Override
    public final boolean accept(File file) {
        // Only directories named as a UUID count as sessions; other files under kyc are never
        // touched by cleanup.
        if (!file.isDirectory()) {
            return false;
        }
        try {
            UUID.fromString(file.getName());
            return true;
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }
}
