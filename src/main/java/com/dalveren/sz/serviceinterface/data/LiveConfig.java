package com.dalveren.sz.serviceinterface.data;

/**
 * What a live view is started, opened or shown floating with; the live component reads it.
 */
public class LiveConfig {
}
