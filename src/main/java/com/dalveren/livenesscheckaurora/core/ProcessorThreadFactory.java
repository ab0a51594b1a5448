package com.dalveren.livenesscheckaurora.core;

import java.util.concurrent.ThreadFactory;

/**
 * A ThreadFactory that creates threads through {@link LivenessCheckProcessor}.
 */
public final class ProcessorThreadFactory implements ThreadFactory {

    /**
     * Every thread comes from the processor's own factory method, so executors built on this
     * factory share its thread setup.
     */
    @Override
    public final Thread newThread(Runnable runnable) {
        return LivenessCheckProcessor.newThread(runnable);
    }
}
