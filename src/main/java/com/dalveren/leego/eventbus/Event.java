/*
 * Both fields are public and mutable; type is null until set, and args starts as an empty
 * ArrayMap.
 */
package com.dalveren.leego.eventbus;

import androidx.collection.ArrayMap;

/**
 * An event sent through the engine's bus: its type and string arguments.
 */
public class Event {
    public String type;
    public ArrayMap<String, String> args = new ArrayMap<>();
}
