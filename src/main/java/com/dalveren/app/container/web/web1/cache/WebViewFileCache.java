package com.dalveren.app.container.web.web1.cache;

import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Serves cached files as WebView responses. The three flags are read once at class load and
 * default to off, on, off respectively.
 */
public final class WebViewFileCache {

    @NotNull
    public static final WebViewFileCache INSTANCE = new WebViewFileCache();

    public static final boolean fileCacheEnabled;

    public static final boolean cacheOptVerify;

    public static final boolean disableUpdateBundleInPage;

    static {
        fileCacheEnabled = StabilityConfigProvider.getInstance().getBoolean("enable_web_view_file_cache", "shopee_performance-android", null, false);
        cacheOptVerify = StabilityConfigProvider.getInstance().getBoolean("web_view_file_cache_opt_verify", "shopee_performance-android", null, true);
        disableUpdateBundleInPage = StabilityConfigProvider.getInstance().getBoolean("web_disable_update_bundle_in_page", "shopee_performance-android", null, false);
    }

    /**
     * Returns null, meaning no cached response, when the request, its URL or the file is missing,
     * or when the file does not exist.
     */
    public final WebResourceResponse buildResponse(WebResourceRequest request, File file, String source) throws FileNotFoundException {
        boolean isEmpty;
        if (request == null || request.getUrl() == null || file == null) {
            return null;
        }
        Uri url = request.getUrl();
        String path = url != null ? url.getPath() : null;
        String contentType;
        // An empty or missing path is treated as an HTML page, for example a bare host URL.
        if (path != null && path.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            contentType = "text/html";
        } else {
            if (StringsKt.endsWith(path, ".css", false)) {
                contentType = "text/css";
            } else {
                // Extension matching picks a type for known static assets. Anything unmatched
                // falls through to the MimeTypeMap lookup below.
                if (StringsKt.endsWith(path, ".js", false)) {
                    contentType = "application/x-javascript";
                } else if (StringsKt.endsWith(path, ".jpg", false) || StringsKt.endsWith(path, ".gif", false) || StringsKt.endsWith(path, ".png", false) || StringsKt.endsWith(path, ".jpeg", false) || StringsKt.endsWith(path, ".webp", false) || StringsKt.endsWith(path, ".bmp", false)) {
                    contentType = "image/*";
                } else if (StringsKt.endsWith(path, ".json", false)) {
                    contentType = "application/json";
                } else {
                    contentType = null;
                }
            }
        }
        if (contentType != null && contentType.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            // Fallback from the URL extension via the platform MIME map. An unknown extension
            // defaults to "text/html", so contentType is never empty after this.
            String ext = MimeTypeMap.getFileExtensionFromUrl(request.getUrl().toString());
            contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (contentType == null) {
                contentType = "text/html";
            }
        }
        if (contentType != null && contentType.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            return null;
        }
        // The existence check comes just before opening the stream, so a missing file yields null
        // rather than a FileNotFoundException. The file can still vanish in between, which is why
        // the method declares the exception.
        if (!file.exists()) {
            return null;
        }
        // Permissive CORS headers let page scripts read cached resources. X-OWP-Source tags which
        // cache served the response.
        Map<String, String> headers = MapsKt.mapOf(new Pair("Access-Control-Allow-Origin", "*"), new Pair("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE"), new Pair("Access-Control-Allow-Headers", "Content-Type, X-Requested-With"), new Pair("X-OWP-Source", source));
        // The caller's WebView owns and closes the stream. Charset is always UTF-8, even for
        // images.
        return new WebResourceResponse(contentType, "UTF-8", 200, "OK", headers, new FileInputStream(file));
    }
}
