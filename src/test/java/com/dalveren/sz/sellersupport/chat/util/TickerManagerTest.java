/*
 * Exercises TickerManager's static listener set and its single shared timer. Adding a listener
 * delivers one tick at once; adding the same listener again neither ticks again nor keeps a second
 * copy. The timer handle stays set while any listener remains and is cleared when the last one
 * leaves, including when listeners leave from inside a tick.
 */
package com.dalveren.sz.sellersupport.chat.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cards' shared one-second ticker: one timer while anyone listens, a first tick at once. */
@RunWith(RobolectricTestRunner.class)
public class TickerManagerTest {

    @Test
    public void aNewListenerTicksAtOnceAndTheTimerStopsWithTheLastOne() {
        List<Long> ticks = new ArrayList<>();
        TickerManager.TickListener listener = ticks::add;

        TickerManager.addListener(listener);
        TickerManager.addListener(listener);
        // Two adds gave one tick, so a repeat add of the same listener does not tick again.
        assertEquals(1, ticks.size());
        assertNotNull(TickerManager.tickerDisposable);

        TickerManager.TickListener other = t -> { };
        TickerManager.addListener(other);
        // One removal of listener is enough: once other leaves too, the timer handle is cleared,
        // so the duplicate add was kept only once.
        TickerManager.removeListener(listener);
        assertNotNull(TickerManager.tickerDisposable);

        TickerManager.removeListener(other);
        assertNull(TickerManager.tickerDisposable);
    }

    @Test
    public void countdownsEndingOnTheSameTickBothHearItAndLeave() throws Exception {
        Countdown first = new Countdown();
        Countdown second = new Countdown();
        TickerManager.addListener(first);
        TickerManager.addListener(second);

        // A tick delivered by hand: each countdown already had its first tick when it was added,
        // so this is tick 2, and both remove themselves while it is being handed out; the second
        // must still hear it.
        new TickerConsumer().accept(1L);

        assertEquals(2, first.ticks);
        assertEquals(2, second.ticks);
        assertNull(TickerManager.tickerDisposable);
    }

    /** A countdown that stops listening on its second tick. */
    private static final class Countdown implements TickerManager.TickListener {
        int ticks;

        @Override
        public void onTick(long timestampMillis) {
            // Counting to 2 includes the immediate tick from addListener.
            if (++ticks == 2) {
                TickerManager.removeListener(this);
            }
        }
    }
}
