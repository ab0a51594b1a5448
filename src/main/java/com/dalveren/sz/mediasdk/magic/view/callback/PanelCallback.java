package com.dalveren.sz.mediasdk.magic.view.callback;

/** The magic panel's callback that its presenter and model loader are given. */
public interface PanelCallback {
}
