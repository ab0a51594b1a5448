/*
 * Maps sticker kinds to the int code a StickerVm stores as its type; Captions has code 1.
 */
package com.dalveren.sz.mediasdk.sticker;

/** Kinds of sticker, by the code a StickerVm keeps as its type. */
public enum StickerType {
    /** Caption text; it takes no scaling from a pinch outside the stickers. */
    Captions(1);

    /**
     * Fixed per constant and used to match a StickerVm's stored type.
     */
    public final int code;

    StickerType(int code) {
        this.code = code;
    }
}
