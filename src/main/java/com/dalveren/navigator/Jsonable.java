package com.dalveren.navigator;

/**
 * A model that goes to JavaScript as JSON (Gson field names).
 */
public interface Jsonable {
}
