/*
 * Wraps one business player reference, fixed at construction and typed to that player's config.
 */
package com.dalveren.sz.player.business;

import com.dalveren.sz.player.config.PlayerConfig;

/** The business player whose listener receives the business callbacks. */
public class ListenerHolder<T extends PlayerConfig> {
    public final BaseBusinessPlayer<T> owner;

    public ListenerHolder(BaseBusinessPlayer<T> owner) {
        this.owner = owner;
    }
}
