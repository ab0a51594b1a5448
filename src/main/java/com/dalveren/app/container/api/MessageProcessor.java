/*
 * Subclasses implement process and receive the data as a parsed Gson tree, not text.
 */
package com.dalveren.app.container.api;

import com.google.gson.JsonElement;

/**
 * A container processor that takes a page's message (its JSON data).
 */
public abstract class MessageProcessor implements ContainerProcessor {
    public abstract void process(JsonElement data);
}
