package com.dalveren.app.biz.home.ui.home.native_home;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

/**
 * Requests backend data by posting an event on the network bus. Nothing is run directly here.
 */
public final class RetrieveBeDataRunnable implements Runnable {
    @Override
    public final void run() {
        EventBus.sendEvent("ON_HP_RETRIEVE_BE_DATA", new BusEvent(), EventBus.BusType.NETWORK_BUS);
    }
}
