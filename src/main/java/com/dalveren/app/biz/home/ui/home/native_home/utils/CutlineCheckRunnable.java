package com.dalveren.app.biz.home.ui.home.native_home.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.leego.BaseTangramEngine;
import com.dalveren.leego.vlayout.Range;

public final class CutlineCheckRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final HomeUtilsHost owner;

    public CutlineCheckRunnable(RecyclerView recyclerView, HomeUtilsHost owner) {
        this.recyclerView = recyclerView;
        this.owner = owner;
    }

    /**
     * Marks that a cutline exists when the "cutline_1" card has started and its view holder is
     * bound, then always asks the host to refresh.
     */
    @Override
    public final void run() {
        Range range;
        int i;
        RecyclerView targetView = this.recyclerView;
        try {
            BaseTangramEngine tangramEngine = DSLDataLoader.INSTANCE.getLeego().tangramEngine;
            range = tangramEngine == null ? null : tangramEngine.getCardRange("cutline_1");

            i = 0;
            if (range != null) {
                Integer lower = (Integer) range.getLower();
                if (lower != null) {
                    i = lower;
                }
            }
        } catch (Exception ignored) {
            // If the engine lookup fails, the run stops before refreshCutline, so the host state
            // is not touched.
            return;
        }

        HomeUtilsHost host = this.owner;
        try {
            int cutlinePosition = i;
            // Position 0 also stands for "card not found", so a cutline at the very first position
            // is never detected. hasCutline is only set here, never cleared.
            if (cutlinePosition > 0 && targetView.findViewHolderForAdapterPosition(cutlinePosition) != null) {
                host.hasCutline = true;
            }
            host.refreshCutline();
        } catch (Exception ignored) {
            // cutline state is left unchanged
        }
    }
}
