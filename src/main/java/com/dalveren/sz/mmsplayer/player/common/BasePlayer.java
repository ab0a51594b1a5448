package com.dalveren.sz.mmsplayer.player.common;

/** A player the pool holds in its models. */
public abstract class BasePlayer {
}
