/*
 * An immutable value that the adapter binds and passes back to the host on a tap.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

/** One sticker the picker offers: its id and the path of its picture. */
public class StickerIcon {
    public final String id;
    /**
     * A file path, which the adapter loads through Uri.fromFile.
     */
    public final String path;

    public StickerIcon(String id, String path) {
        this.id = id;
        this.path = path;
    }
}
