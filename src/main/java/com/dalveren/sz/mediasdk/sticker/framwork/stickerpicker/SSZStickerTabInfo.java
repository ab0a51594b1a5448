/*
 * A plain mutable holder with no behaviour of its own.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

/** One tab of the sticker picker: its id and name. */
public class SSZStickerTabInfo {
    public long tabId;
    public String tabName;
}
