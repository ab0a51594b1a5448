package com.dalveren.navigator;

/**
 * Base of the data models that go to JavaScript as JSON (Gson field names).
 */
public class BaseData implements Jsonable {
}
