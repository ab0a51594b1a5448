package com.dalveren.sz.mmsplayer.player.playerview.reporter;

import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.MemoryMonitor;

/**
 * Reads the machine memory each time get() is called, so the value is current when the event task
 * runs.
 */
public final class MachineMemorySupplier implements androidx.core.util.Supplier<Double> {
    @Override
    public final Double get() {
        return MemoryMonitor.getMachineMemory();
    }
}
