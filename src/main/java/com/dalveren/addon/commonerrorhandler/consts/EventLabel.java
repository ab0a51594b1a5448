package com.dalveren.addon.commonerrorhandler.consts;

/**
 * Values of the error handler's tracked events.
 */
public enum EventLabel {
}
