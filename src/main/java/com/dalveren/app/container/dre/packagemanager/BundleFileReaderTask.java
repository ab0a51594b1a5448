package com.dalveren.app.container.dre.packagemanager;

import com.facebook.common.internal.Files;
import com.google.gson.JsonObject;
import com.dalveren.addon.fileloader.proto.ResultCallback;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SpLoggerProvider;
import com.dalveren.leego.DREConfigManager;
import com.dalveren.leego.js.core.exception.ExceptionCallback;
import com.dalveren.leego.packagemanager.model.DREBundleInfo;

import java.io.File;

import kotlin.text.Charsets;

/**
 * Reads a bundle file as UTF-8 text and replies with status 1 and the text, or with an error
 * response.
 */
public final class BundleFileReaderTask implements Runnable {
    public final DREBundleInfo bundleInfo;
    public final ResultCallback responder;
    public final String relativePath;

    public BundleFileReaderTask(ResultCallback responder, DREBundleInfo bundleInfo, String relativePath) {
        this.bundleInfo = bundleInfo;
        this.responder = responder;
        this.relativePath = relativePath;
    }

    @Override
    public final void run() {
        String byteArrayFailed = "File get byte array failed";
        ErrorResponses errorResponses = ErrorResponses.INSTANCE;
        DREBundleInfo info = this.bundleInfo;
        ResultCallback callback = this.responder;
        try {
            if (info == null) {
                // Logs only after replying; the return is inside the logger check, so with no
                // logger it simply falls through.
                errorResponses.sendErrorResponse(callback, 0, "Get bundle info failed");
                SpLogger logger = SpLoggerProvider.get();
                if (logger != null) {
                    SpLogger.DefaultImpls.logInfo$default(logger, "Get bundle info failed", null, 2, null);
                    return;
                }
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append(info.getJsRootPath());
                builder.append("/");
                // The path is the bundle's JS root path plus "/" plus the relative path, with no
                // normalisation.
                builder.append(this.relativePath);
                String path = builder.toString();
                File file = new File(path);
                if (file.exists()) {
                    byte[] byteArray = Files.toByteArray(file);
                    // An empty file is treated as a read failure, not as empty content.
                    if (byteArray == null || byteArray.length == 0) {
                        errorResponses.sendErrorResponse(callback, 0, byteArrayFailed);
                        SpLogger logger = SpLoggerProvider.get();
                        if (logger != null) {
                            logger.logInfo(byteArrayFailed, info);
                        }
                    } else {
                        String content = new String(byteArray, Charsets.UTF_8);
                        JsonObject data = new JsonObject();
                        data.addProperty("status", 1);
                        data.addProperty("data", content);
                        callback.onResult(data);
                    }
                } else {
                    errorResponses.sendErrorResponse(callback, 0, "File not found");
                    SpLogger logger = SpLoggerProvider.get();
                    if (logger != null) {
                        logger.logInfo("File not found path:" + path + "  file: " + file, info);
                    }
                }
            }
        } catch (Exception e) {
            errorResponses.sendErrorResponse(callback, 0, "Get i18n asset failed");
            SpLogger logger = SpLoggerProvider.get();
            if (logger != null) {
                logger.logInfo("Get i18n asset failed", info);
            }
            ExceptionCallback exception = DREConfigManager.getException("_HUMMER_SDK_NAMESPACE_DEFAULT_");
            if (exception != null) {
                exception.onException(e);
            }
        }
    }
}
