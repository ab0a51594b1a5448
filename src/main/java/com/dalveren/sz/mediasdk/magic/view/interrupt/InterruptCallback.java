package com.dalveren.sz.mediasdk.magic.view.interrupt;

/** Interrupt handling of the magic panel, set in its config. */
public interface InterruptCallback {
}
