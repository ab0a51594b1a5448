/*
 * Four hooks in two pairs, so a subscriber can join and leave the network bus and the UI bus
 * independently.
 */
package com.ixtefen.android.appkit.eventbus;

/**
 * An object that registers its handlers on {@link EventBus}: the network-bus ones in
 * {@link #register}, the UI-bus ones in {@link #registerUI}, and takes them off again.
 */
public interface BusSubscriber {

    void register();

    void registerUI();

    void unregister();

    void unregisterUI();
}
