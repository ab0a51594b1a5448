package com.dalveren.sz.mediasdk.sticker.framwork.plugin;

/**
 * A kind of sticker the editor can hold beside the image stickers (its model, view and data types);
 * the picker host is told of the stickers a plugin adds, updates, touches and removes.
 */
public interface StickerPlugin<M, V, D> {
}
