/*
 * Keeps an ordered list of processors for each int event type. register appends to that list,
 * unregister removes from it, and emitEvent runs the list for one type.
 */
package com.dalveren.leego.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Event processors of a page by event type; an emitted event goes to each processor of its type.
 */
public class EventManager {
    private final SparseArray<List<IEventProcessor>> mProcessors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        if (processor == null) {
            return;
        }
        List<IEventProcessor> list = mProcessors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            mProcessors.put(type, list);
        }
        // Duplicates are allowed, so a processor registered twice runs twice per event; unregister
        // removes one occurrence at a time.
        list.add(processor);
    }

    public void unregister(int type, IEventProcessor processor) {
        List<IEventProcessor> list = mProcessors.get(type);
        if (list != null) {
            list.remove(processor);
        }
    }

    /** True when any processor of the type consumed the event. */
    public boolean emitEvent(int type, EventData data) {
        boolean consumed = false;
        List<IEventProcessor> list = mProcessors.get(type);
        if (list != null) {
            // Iterating over a copy lets a processor register or unregister while an event is
            // being emitted; such changes take effect from the next emit.
            for (IEventProcessor processor : new ArrayList<>(list)) {
                // The non-short-circuit |= means every processor runs, even after one has consumed
                // the event.
                consumed |= processor.process(data);
            }
        }
        return consumed;
    }
}
