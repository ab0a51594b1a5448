/*
 * Plain holder passed to menu items through bindState; its fields start false and 0.
 */
package com.dalveren.sz.mediasdk.album.preview.bean;

/** The state of the previewed item: whether it is selected, and its 0-based place in the selection. */
public class PreviewItemState {
    public boolean selected;
    public int selectedIndex;
}
