/*
 * Plain holder handed to menu items through applyBarState; editing starts false.
 */
package com.dalveren.sz.mediasdk.album.preview.bean;

/** The preview's menu bar state: whether the page is in drawing (edit) mode. */
public class PreviewBarState {
    public boolean editing;
}
