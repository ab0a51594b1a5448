/*
 * Holds one shared instance whose dot-shown event, when fired, posts itself to the UI bus under
 * the DOT_SHOWN key.
 */
package com.dalveren.app.biz.home.eventbus;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

/**
 * The home page's events. Firing one posts its data on the UI bus under the event's key.
 */
public final class HomeEventBus {

    public static final String DOT_SHOWN = "HOME_DOT_SHOWN";

    /**
     * Created eagerly with the class, so every get() returns the same instance and the same event
     * object.
     */
    private static final HomeEventBus INSTANCE = new HomeEventBus();

    /** Whether the home red dot shows (a Boolean). */
    public final BusEvent dotShownEvent = new DotShownListener();

    public static HomeEventBus get() {
        return INSTANCE;
    }

    public static final class DotShownListener extends BusEvent {
        /**
         * The posted object is this event instance itself, so anything a listener reads comes from
         * it.
         */
        public void fire() {
            EventBus.post(DOT_SHOWN, this, EventBus.BusType.UI_BUS);
        }
    }
}
