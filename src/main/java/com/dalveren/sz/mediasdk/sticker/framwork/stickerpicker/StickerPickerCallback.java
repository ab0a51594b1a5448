package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

/** The sticker picker's link to the screen that owns it; the picker host declares its calls. */
public interface StickerPickerCallback {
}
