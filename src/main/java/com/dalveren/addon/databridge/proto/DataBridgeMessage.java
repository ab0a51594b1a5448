/*
 * A mutable JSON model; both fields are public strings, and a field missing from the JSON stays
 * null.
 */
package com.dalveren.addon.databridge.proto;

import com.dalveren.addon.common.JsonModel;

/** A DataBridge request of a page: the key of the data it asks for and the request's data. */
public class DataBridgeMessage extends JsonModel {
    public String key;
    public String data;
}
