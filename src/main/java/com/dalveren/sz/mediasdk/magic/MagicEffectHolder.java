/*
 * Holds one magic effect entity in a public field that stays mutable and can be replaced.
 */
package com.dalveren.sz.mediasdk.magic;

/** A magic effect as a capture tool panel holds it for one capture type: its entity. */
public class MagicEffectHolder {
    public SSZMediaMagicEffectEntity entity;

    public MagicEffectHolder(SSZMediaMagicEffectEntity entity) {
        this.entity = entity;
    }
}
