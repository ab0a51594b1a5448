package com.dalveren.sz.mediasdk.magic.view.entity;

/** An item of the magic panel's grid, as the panel's callbacks hand it on. */
public class MagicEffectItem {
}
