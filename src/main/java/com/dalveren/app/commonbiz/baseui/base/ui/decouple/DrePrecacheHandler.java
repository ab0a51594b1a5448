/*
 * Implementations answer through the callback rather than a return value;
 * DataBridgePrecacheHandler may pass null or skip the call.
 */
package com.dalveren.app.commonbiz.baseui.base.ui.decouple;

import com.dalveren.addon.databridge.proto.DataBridgeMessage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Precaches the answer to one DataBridge message of a DRE page, ahead of the page asking; the
 * callback is given the answer.
 */
public interface DrePrecacheHandler {
    void precache(DataBridgeMessage message, Function1<String, Unit> callback);
}
