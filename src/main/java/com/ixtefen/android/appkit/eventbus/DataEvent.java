/*
 * Adds no fields or behaviour; posting one gives handlers its data just as EventData does.
 */
package com.ixtefen.android.appkit.eventbus;

/**
 * An event that carries one value; the same as {@link EventData}, under the name some posters use.
 */
public class DataEvent extends EventData {

    public DataEvent(Object data) {
        super(data);
    }
}
