package com.dalveren.sz.mediasdk.data;

/** A gallery background chosen in the magic panel, as its event listener hands it on. */
public class SSZMediaGalleryBgInfo {
}
