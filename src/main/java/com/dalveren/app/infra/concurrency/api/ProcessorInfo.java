package com.dalveren.app.infra.concurrency.api;

public final class ProcessorInfo {
    /**
     * Read once when the class loads; later changes in available processors are not seen.
     */
    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
