/*
 * Lookups are by event name, the same key the processors are handed out under.
 */
package com.dalveren.app.container.api;

/**
 * Hands out the container processors by name.
 */
public interface ContainerProcessorProvider {

    /** The processor of the given name, or null when there is none. */
    ContainerProcessor getProcessor(String processorName);

    boolean hasProcessor(String processorName);
}
