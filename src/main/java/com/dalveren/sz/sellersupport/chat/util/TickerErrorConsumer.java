package com.dalveren.sz.sellersupport.chat.util;

import io.reactivex.functions.Consumer;

public final class TickerErrorConsumer implements Consumer<Throwable> {
    @Override
    public final void accept(Throwable t) {
        // Errors are only logged; the interval then ends.
        ErrorLogUtil.logError(t, "Ticker interval error");
    }
}
