package com.dalveren.addon.commonerrorhandler.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * A record the error handler's resource store keeps.
 */
public class RecordRequest extends JsonModel {
}
