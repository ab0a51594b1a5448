package com.dalveren.app.biz.noti.api.interactor;

/**
 * A cached notification payload, kept by its key in NotiPayloadCache; the tree names no member of it.
 */
public interface NotiPayload {
}
