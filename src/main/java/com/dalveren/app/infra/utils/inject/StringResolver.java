package com.dalveren.app.infra.utils.inject;

import org.jetbrains.annotations.NotNull;

/**
 * Maps a class name to a string and never returns null.
 */
public interface StringResolver {
    @NotNull
    String resolve(String className);
}
