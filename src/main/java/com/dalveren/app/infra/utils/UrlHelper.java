package com.dalveren.app.infra.utils;

import android.net.Uri;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

/**
 * URL encoding, decoding and whitelist checks shared by the query-string helpers.
 */
public interface UrlHelper {

    @NotNull
    String encode(@NotNull String string);

    @NotNull
    String decode(@NotNull String string);

    @NotNull
    String normalize(String string);

    @NotNull
    String encodeComponent(@NotNull String encode);

    @NotNull
    String getPath();

    @NotNull
    String getHost();

    @NotNull
    String getScheme();

    /**
     * setMode and getLabel both take a mode int; the accepted values come from the implementation.
     */
    void setMode(int newMode);

    @NotNull
    String getLabel(int newMode);

    boolean isSupported(@NotNull HttpUrl parse);

    boolean isSupportedUri(@NotNull Uri url);

    /**
     * isSchemeAllowed and isHostAllowed accept possibly null arguments.
     */
    boolean isSchemeAllowed(String scheme);

    boolean isHostAllowed(String host);

    int getPort();
}
