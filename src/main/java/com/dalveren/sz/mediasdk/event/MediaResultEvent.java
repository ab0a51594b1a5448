/*
 * Plain event object with public fields; nothing is set at construction, so receivers see null, 0
 * or false for any field left unfilled.
 */
package com.dalveren.sz.mediasdk.event;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker.SSZMediaProductStickerModel;

/** A media page's result on the event bus: the media it made, of which kind (type), and the product sticker it belongs to. */
public class MediaResultEvent {
    public SSZLocalMedia media;
    public int type;
    public boolean isSuccess;
    public Object extra;
    public SSZMediaProductStickerModel productStickerModel;
}
