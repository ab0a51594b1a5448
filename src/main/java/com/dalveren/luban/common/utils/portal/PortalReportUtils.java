package com.dalveren.luban.common.utils.portal;

import android.text.TextUtils;

import com.dalveren.luban.base.filecache.extension.CacheFileExtensions;
import com.dalveren.luban.base.filecache.extension.CacheFileWriter;
import com.dalveren.luban.base.filecache.service.ICacheDir;
import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.common.constant.ModuleType;
import com.dalveren.luban.common.model.portal.PortalInfo;
import com.dalveren.luban.common.reporter.ReportChannel;
import com.dalveren.luban.common.utils.gson.GsonUtils2;
import com.dalveren.luban.threads.AppCoroutineScope;
import com.dalveren.luban.threads.CoroutineDispatchers;
import com.dalveren.luban.threads.NonFatalExecutors;
import com.dalveren.luban.toggle.ToggleManager2;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.n;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PortalReportUtils {
    @NotNull
    public static final PortalReportUtils instance = new PortalReportUtils();

    public final void reportNonFatal(
            @Nullable ICacheDir cacheDir,
            @NotNull ModuleType moduleType,
            @Nullable String defaultPsiUniqueId,
            @Nullable Thread errorReportingThread,
            @NotNull Throwable nonfatal,
            @Nullable Map<String, String> tags,
            @Nullable Map<String, String> extraInfo,
            @Nullable Lock cacheLock,
            @NotNull n reportFileGenerator,
            boolean useExceptionStack,
            boolean queryAllThreadStacks) {
        
        // A null thread means the caller's own thread, captured here before the work moves to
        // another thread.
        Thread targetThread = errorReportingThread == null 
            ? Thread.currentThread() 
            : errorReportingThread;

        // Either hand the report to the non-fatal executor or launch it on the IO dispatcher
        if (ToggleManager2.nonFatalOptOn) {
            if (LLog.allowVerboseLog) {
                LLog.INSTANCE.debug("PortalReportUtils", "nonFatalOptOn");
            }
            
            // The task carries every argument by value so the report is built later on the
            // executor thread.
            Function0 task = new PortalReportTask(
                cacheDir, moduleType, defaultPsiUniqueId, targetThread, nonfatal, tags,
                extraInfo, cacheLock, reportFileGenerator, useExceptionStack, queryAllThreadStacks);
                
            // A rejected task is only logged at verbose level; the report is then dropped and the
            // caller is never told.
            try {
                ((ExecutorService) NonFatalExecutors.executor.getValue()).execute(task::invoke);
            } catch (Exception e) {
                // The executor may reject the task
                if (LLog.allowVerboseLog) {
                    LLog.INSTANCE.debug("NonFatalThreadUtil",
                            com.amazonaws.auth.a.a(e, new StringBuilder("Task rejected: ")));
                }
            }
        } else {
            // The trailing 2 and null are the Kotlin default-argument mask and marker for launch,
            // so the start option keeps its default.
            kotlinx.coroutines.g.c(
                AppCoroutineScope.INSTANCE,
                CoroutineDispatchers.IO,
                null,
                new PortalReportCoroutine(
                    nonfatal, moduleType, cacheLock, cacheDir, reportFileGenerator,
                    tags, defaultPsiUniqueId, useExceptionStack, extraInfo, queryAllThreadStacks, targetThread, null),
                2,
                null);
        }
    }

    /**
     * Runs on a background thread; every Throwable is caught and logged so a failing report can
     * never crash the reporting path.
     */
    public static final void reportNonFatalError(
            PortalReportUtils this$0,
            Throwable nonfatal,
            ModuleType moduleType,
            Lock cacheLock,
            ICacheDir cacheDir,
            n callback,
            Map<String, String> tags,
            String defaultPsiUniqueId,
            boolean useExceptionStack,
            Map<String, String> extraInfo,
            boolean queryAllThreadStacks,
            Thread targetThread) {
            
        try {
            PortalInfo portalInfo = PortalInfoCollector.INSTANCE.collect(
                nonfatal, moduleType, tags, defaultPsiUniqueId, useExceptionStack, extraInfo,
                targetThread, queryAllThreadStacks);
                
            // An empty JSON string skips both the file write and the callback.
            String json = GsonUtils2.INSTANCE.toJson(portalInfo);
            LLog.INSTANCE.info("PortalReportUtils", json, "collect non fatal error");
            
            if (!TextUtils.isEmpty(json)) {
                try {
                    // The lock spans file creation, write and callback so concurrent reports do
                    // not interleave in the cache directory.
                    if (cacheLock != null) cacheLock.lock();
                    
                    // With no cache dir the callback still runs, but receives a null file.
                    File file = cacheDir != null 
                        ? CacheFileExtensions.createFile(cacheDir, null, "json", false, 5, null) 
                        : null;
                        
                    if (file != null) {
                        CacheFileWriter.write(file, new PortalJsonWriter(json));
                    }
                    
                    // The callback always gets the default channel and the fixed id "NoId".
                    callback.invoke(file, ReportChannel.DEFAULT.getValue(), "NoId");
                } finally {
                    // Unlocking in finally keeps the lock from staying held when creation, writing
                    // or the callback throws.
                    if (cacheLock != null) cacheLock.unlock();
                }
            }
        } catch (Throwable t) {
            LLog.INSTANCE.exception("PortalReportUtils", t, "report error ");
        }
    }
}
