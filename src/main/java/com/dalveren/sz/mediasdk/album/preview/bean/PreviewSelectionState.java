/*
 * Plain holder passed to menu items through updateSelection; media starts null and selected starts
 * false until the preview fills them.
 */
package com.dalveren.sz.mediasdk.album.preview.bean;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

/** A selection change of the preview: the current media (null when none) and whether it is selected. */
public class PreviewSelectionState {
    public SSZLocalMedia media;
    public boolean selected;
}
