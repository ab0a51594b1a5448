package com.dalveren.sz.sellersupport.chat.util;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class TickerConsumer implements Consumer<Long> {
    @Override
    public final void accept(Long t) {
        // All listeners receive the same timestamp for a tick.
        long timeMillis = System.currentTimeMillis();
        for (TickerManager.TickListener tickListener : new ArrayList<TickerManager.TickListener>(TickerManager.listeners)) {
            // Null entries are skipped.
            if (tickListener != null) {
                tickListener.onTick(timeMillis);
            }
        }
    }
}
