package com.dalveren.sz.mediaeffect.core.effect.renders.mmc;

/** Stand-in for the effect SDK's MMC renderer event (a native renderer, not in the tree); no member is called. */
public class SSZMMCRenderEvent {
}
