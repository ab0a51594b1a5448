package com.dalveren.app.container.api;

/**
 * A handler of one event that a page sends to its container; the modules hand out their
 * processors by event name.
 */
public interface ContainerProcessor {
}
