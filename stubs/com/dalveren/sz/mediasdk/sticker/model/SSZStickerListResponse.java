package com.dalveren.sz.mediasdk.sticker.model;

import java.util.List;

/** Stand-in for the media SDK's sticker list of a tab (the SDK's sticker engine is not in the tree). */
public class SSZStickerListResponse {
    public int code;
    public String tabId;
    public List<Object> stickerList;
}
