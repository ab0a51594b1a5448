/*
 * Base for where a printable document comes from: url locates it and name is the optional job
 * name. Subclasses supply the stream and a suspend-style MIME extension lookup.
 */
package com.dalveren.addon.printer.proto;

import java.io.IOException;
import java.io.InputStream;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public abstract class ContentSource {
    public final String name;
    @NotNull
    public final String url;

    public abstract Object getMimeExtension(@NotNull Continuation<? super String> continuation);

    @NotNull
    public abstract InputStream openStream() throws IOException;

    public ContentSource(@NotNull String url, String name) {
        this.url = url;
        this.name = name;
    }
}
