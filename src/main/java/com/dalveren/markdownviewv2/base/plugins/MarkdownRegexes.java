package com.dalveren.markdownviewv2.base.plugins;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

// RegExp helpers for image-line detection
public final class MarkdownRegexes {
    @NotNull
    public static final Regex imageRegex = new Regex("!\\[.*?]\\(.*?\\)");
    
    @NotNull
    public static final Regex linkedImageRegex = new Regex("\\[!\\[.*?]\\(.*?\\)]\\(.*?\\)");
}
