package com.dalveren.sz.mediasdk.magic.view.loader;

/** A callback registered with the magic model loader. */
public interface MagicLoaderCallback {
}
