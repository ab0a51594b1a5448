package com.dalveren.leego.eventbus;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the leego (Tangram-style) engine's bus event (the engine is not in the tree). */
public class Event {
    public String type;
    public final Map<String, String> args = new HashMap<>();
}
