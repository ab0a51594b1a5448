package com.dalveren.sz.yasea.contract;

/**
 * Encoder settings of a live-push video stream; read by the push core.
 */
public class SSZVideoConfig {
}
