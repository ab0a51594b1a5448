package com.dalveren.sz.mediasdk.sticker.model;

import java.util.List;

/** Stand-in for the media SDK's sticker tabs (the SDK's sticker engine is not in the tree). */
public class SSZStickerTabResponse {
    public int code;
    public List<Object> tabList;
}
