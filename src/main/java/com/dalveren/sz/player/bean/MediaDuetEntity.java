/*
 * A plain holder of two public fields, with no checks on either.
 */
package com.dalveren.sz.player.bean;

/** The other video of a duet edit: its path and where it stands beside the user's. */
public class MediaDuetEntity {
    public String path;
    public int layoutType;
}
