package com.dalveren.markdownview.base.plugins;

import kotlin.text.Regex;

import org.jetbrains.annotations.NotNull;

/**
 * The linked-image pattern must be tried before the plain image pattern, because every linked
 * image also contains a plain image match. Matching is lazy.
 */
public final class MarkdownRegexes {
   @NotNull
   public static final Regex linkImageRegex = new Regex("\\[!\\[.*?]\\(.*?\\)]\\(.*?\\)");
   @NotNull
   public static final Regex imageRegex = new Regex("!\\[.*?]\\(.*?\\)");
}
