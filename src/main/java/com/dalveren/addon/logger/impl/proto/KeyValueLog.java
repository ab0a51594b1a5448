/*
 * A pair whose fields are final. The value may be any object, and nothing here checks either field
 * for null.
 */
package com.dalveren.addon.logger.impl.proto;

/** A key/value log entry: the event name and its value. */
public final class KeyValueLog {
    public final String key;
    public final Object value;

    public KeyValueLog(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
