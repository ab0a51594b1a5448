package com.dalveren.markdownviewv2.base.plugins;

// Marker interface
public interface SpanMarker {
}
