package com.dalveren.addon.dynamicfeatures.proto;

/** The answer to a started module download: its result code is all its callers read. */
public final class LaunchResponse {
}
