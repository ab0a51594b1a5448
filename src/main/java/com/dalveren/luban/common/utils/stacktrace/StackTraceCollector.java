package com.dalveren.luban.common.utils.stacktrace;

import com.dalveren.luban.common.constant.Platform;
import com.dalveren.luban.common.model.portal.PortalInfo;
import com.dalveren.luban.common.utils.app.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StackTraceCollector {
    /**
     * Stacks of 192 frames or more are cut to the first 192 frames.
     */
    private static final int MAX_STACK_FRAMES = 192;
    
    @NotNull
    public static final StackTraceCollector instance = new StackTraceCollector();

    // Fills in the current thread and all live thread stacks when the caller leaves them out
    public static List collectThreadStacks$default(
            StackTraceCollector collector,
            Throwable throwable,
            boolean queryAllThreads,
            Thread errorThread,
            Map threadStackMap,
            int mask,
            Object unused) {
        // Bit 4 of the mask replaces the thread with the current one and bit 8 replaces the map
        // with a fresh snapshot of all live threads.
        return collector.collectThreadStacks(
            throwable,
            queryAllThreads,
            (mask & 4) != 0 ? Thread.currentThread() : errorThread,
            (mask & 8) != 0 ? Thread.getAllStackTraces() : threadStackMap);
    }

    /**
     * Collects stack traces from all threads, sorted by thread ID.
     */
    @NotNull
    public final List<PortalInfo.ThreadInfo> collectThreadStacks(
            @Nullable Throwable throwable,
            boolean queryAllThreads,
            @NotNull Thread errorThread,
            @NotNull Map<Thread, StackTraceElement[]> threadStackMap) {
        
        // Add the error thread if not present
        if (!threadStackMap.containsKey(errorThread)) {
            // The map is mutated in place, so a caller-supplied map gains the error thread.
            threadStackMap.put(errorThread, errorThread.getStackTrace());
        }
        
        // Use the throwable's stack for the error thread when requested
        if (throwable != null && queryAllThreads) {
            // When all threads are queried, the throwable's stack overrides the error thread's
            // live stack, which would otherwise show the reporting code.
            threadStackMap.put(errorThread, throwable.getStackTrace());
        }
        
        long errorThreadId = errorThread.getId();
        
        // Collect thread stacks sorted by ID
        Iterable<Thread> sortedThreads = (Iterable<Thread>) CollectionsKt.sortedWith(
                threadStackMap.keySet(),
                new ThreadIdComparator());
        Collection<PortalInfo.ThreadInfo> threadInfos = new ArrayList<>();
        for (Thread thread : sortedThreads) {
            StackTraceElement[] stackTrace = threadStackMap.get(thread);
            // Threads mapped to null are skipped, so the result can be shorter than the key set.
            if (stackTrace != null) {
                List<PortalInfo.StacktraceElement> elements = instance.toStackTraceElements(stackTrace);
                PortalInfo.ThreadInfo threadInfo = new PortalInfo.ThreadInfo();
                // Matching is by id, not identity, so every thread sharing the error thread's id
                // is flagged.
                threadInfo.setErrorReportingThread(thread.getId() == errorThreadId);
                threadInfo.setId(thread.getId());
                threadInfo.setName(thread.getName());
                threadInfo.setType(Platform.ANDROID.getDesc());
                threadInfo.setStacktrace(elements);
                threadInfos.add(threadInfo);
            }
        }
        return CollectionsKt.toList(threadInfos);
    }

    /**
     * Converts a stack trace array to a list of StacktraceElements.
     * Handles app package detection and null safety.
     */
    @NotNull
    public final List<PortalInfo.StacktraceElement> toStackTraceElements(@NotNull StackTraceElement[] stackTrace) {
        // Limit stack trace size
        StackTraceElement[] elements = stackTrace.length >= MAX_STACK_FRAMES
            ? (StackTraceElement[]) ArraysKt.sliceArray(stackTrace, RangesKt.until(0, MAX_STACK_FRAMES))
            : stackTrace;
        
        List<PortalInfo.StacktraceElement> frames = new ArrayList<>();
        for (StackTraceElement element : elements) {
            PortalInfo.StacktraceElement frameInfo = new PortalInfo.StacktraceElement();
            String declaringClass = element.getClassName();
            // Produces "Class.method", or only the method name when the class name is empty.
            frameInfo.setMethod(
                declaringClass.length() > 0 
                    ? new StringBuilder(declaringClass).append('.')
                        .append(element.getMethodName())
                        .toString()
                    : element.getMethodName()
            );
            frameInfo.setType("java");
            
            // Handle null file name safely
            String fileName = element.getFileName();
            frameInfo.setFile(fileName != null ? fileName : "Unknown");
            
            frameInfo.setLineNumber(element.getLineNumber());
            // A frame counts as in project by its class against the single prefix "com.dalveren".
            frameInfo.setInProject(
                AppUtils.INSTANCE.isInProject(
                    declaringClass, 
                    CollectionsKt.listOf("com.dalveren")
                )
            );
            frames.add(frameInfo);
        }
        return frames;
    }
}
