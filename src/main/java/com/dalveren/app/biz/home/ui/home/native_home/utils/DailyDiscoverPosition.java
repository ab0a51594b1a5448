package com.dalveren.app.biz.home.ui.home.native_home.utils;

import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.leego.BaseTangramEngine;
import com.dalveren.leego.TangramEngine;
import com.dalveren.leego.core.adapter.GroupBasicAdapter;
import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.vlayout.Range;

import org.jetbrains.annotations.NotNull;

public final class DailyDiscoverPosition {
    /**
     * Singleton instance
     */
    @NotNull
    public static final DailyDiscoverPosition INSTANCE = new DailyDiscoverPosition();

    /**
     * The position offset of the daily discover title cell
     */
    public final int getDailyDiscoverTitlePosition() {
        // Returns the adapter position of the daily discover title card, or of daily_discovery_2
        // when the title is hidden.
        DSLDataLoader loader = DSLDataLoader.INSTANCE;
        // if we should hide daily discover title, get daily_discovery_2
        String key = loader.hideDailyDiscoverTitle()
                ? "daily_discovery_2"
                : "daily_discover_title";

        Range range = null;
        try {
            BaseTangramEngine tangramEngine = loader.getLeego().engine;
            if (tangramEngine != null) {
                range = tangramEngine.getCardRange(key);
            }
        } catch (Exception e) {
            // fall back to counting from the end of the adapter below
        }

        int result = 0;
        if (range != null) {
            Integer lower = (Integer) range.getLower();
            if (lower != null) {
                result = lower;
            }
        }
        // A lower bound of 0 is treated as missing and replaced by counting back from the end of
        // the adapter: 2 items when the title is hidden, 5 otherwise. For example, 40 items with
        // the title shown gives 35.
        if (result == 0) {
            int lastNumber = DSLDataLoader.INSTANCE.hideDailyDiscoverTitle() ? 2 : 5;

            int fallback = 0;
            TangramEngine engine2 = DSLDataLoader.INSTANCE.getLeego().engine;
            if (engine2 != null) {
                GroupBasicAdapter<Card, BaseCell> adapter = engine2.getGroupBasicAdapter();
                if (adapter != null) {
                    // With fewer items than lastNumber the result is negative; without an engine
                    // or adapter it stays 0.
                    fallback = adapter.getItemCount() - lastNumber;
                }
            }
            result = fallback;
        }
        return result;
    }

    /**
     * Returns the start position of the daily_discovery_2 card, or 0 when there is no engine, no
     * such card, or no lower bound. Unlike the title lookup, it has no fallback and does not catch
     * exceptions.
     */
    public final int getDailyDiscoverCardOffset() {
        BaseTangramEngine tangramEngine = DSLDataLoader.INSTANCE.getLeego().engine;

        Range range = tangramEngine == null ? null : tangramEngine.getCardRange("daily_discovery_2");

        int result = 0;
        if (range != null) {
            Integer lower = (Integer) range.getLower();
            if (lower != null) {
                result = lower;
            }
        }
        return result;
    }
}
