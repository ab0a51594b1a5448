package com.dalveren.app.apm.autotest.rn.filesystem.storage;

import java.io.File;
import java.io.IOException;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Maps a caller-supplied relative path onto a file under baseDir, limited to the files and cache
 * subdirectories.
 */
public final class SandboxPathResolver {

    @NotNull
    public static final SandboxPathResolver instance = new SandboxPathResolver();

    @NotNull
    public final File resolveSandboxFile(@NotNull File baseDir, @NotNull String path)
            throws IOException {
        // Absolute paths are rejected before joining, because the join would otherwise not keep
        // them under baseDir.
        if (!(!new File(path).isAbsolute())) {
            throw new IllegalArgumentException("Expected a relative path".toString());
        }
        // Canonicalising resolves ".." and symlinks, so a path like "files/../secret" becomes
        // baseDir/secret and then fails the root check.
        File file = new File(baseDir, path).getCanonicalFile();
        // Roots are canonicalised as well so the equality test compares like with like.
        List roots = CollectionsKt.listOf(new File[]{
                new File(baseDir, "files").getCanonicalFile(),
                new File(baseDir, "cache").getCanonicalFile()
        });
        // Only strict descendants of a root are accepted, so the check starts at the parent
        File f = file.getParentFile();
        while (f != null) {
            if (roots.contains(f)) {
                return file;
            }
            f = f.getParentFile();
        }
        // Reached when no ancestor is a root, including when the path names a root itself, for
        // example "files".
        throw new IllegalStateException(
                "Can only access children of ./cache or ./files".toString());
    }

}
