/*
 * Callback for one page event; returning true marks the event consumed.
 */
package com.dalveren.leego.vaf.virtualview.event;

/**
 * Handles one event of a virtual-view page; true when it was consumed.
 */
public interface IEventProcessor {
    boolean process(EventData data);
}
