/*
 * Holds a filter's id, path and intensity in public fields; intensity starts at 1f.
 */
package com.dalveren.sz.mediasdk.player;

/** A colour filter applied to an edit or one of its media: its id, resource path and strength. */
public class SSZFilterInfo {
    public String filterId;
    public String path;
    public float intensity = 1f;
}
