/*
 * Plain data; effectId starts null and clipIndex starts at 0.
 */
package com.dalveren.sz.mediasdk.effects;

/** A transition effect between two clips of an edit: its effect id and where it sits. */
public class SSZTransitionEffectData {
    public String effectId;
    public int clipIndex;
}
