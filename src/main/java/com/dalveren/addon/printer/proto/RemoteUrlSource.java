/*
 * A ContentSource fetched over the network from url, sending the cookies the WebView holds for
 * that URL.
 */
package com.dalveren.addon.printer.proto;

import android.webkit.CookieManager;

import com.dalveren.app.biz.user.cookie.CookieInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public final class RemoteUrlSource extends ContentSource {
    @Override
    public Object getMimeExtension(@NotNull Continuation<? super String> continuation) {
        // Always null: no extension is derived for remote documents.
        return null;
    }

    @Override
    @NotNull
    public InputStream openStream() throws IOException {
        URLConnection openConnection = new URL(this.url).openConnection();
        String url = this.url;
        // The WebView's cookie string for the URL passes through CookieInterceptor before use; a
        // null result becomes an empty Cookie header.
        String interceptGetCookie = CookieInterceptor.interceptGetCookie(url, CookieManager.getInstance().getCookie(url));
        StringBuilder sb = new StringBuilder();
        if (interceptGetCookie == null) {
            interceptGetCookie = "";
        }
        sb.append(interceptGetCookie);
        openConnection.setRequestProperty("Cookie", sb.toString());
        // The connection is made in getInputStream, so network failures surface here as an
        // IOException to the caller.
        return openConnection.getInputStream();
    }

    protected RemoteUrlSource() {
        super(null, null);
    }

    /** A document downloaded from the URL with the WebView's cookies; name as in LocalFileSource. */
    public RemoteUrlSource(@NotNull String url, String name) {
        super(url, name);
    }
}
