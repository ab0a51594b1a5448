package com.dalveren.app.biz.home.js;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.leego.BaseTangramEngine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Removes the item at the given position from the Leego engine data and the RecyclerView.
 */
public final class RemoveItemAction implements Function1<Context, Unit> {
    public final int $position;

    public RemoveItemAction(int i) {
        this.$position = i;
    }

    @Override
    public final Unit invoke(Context context) {
        RecyclerView.Adapter adapter;
        int i = this.$position;
        try {
            DSLDataLoader dSLDataLoader = DSLDataLoader.INSTANCE;
            BaseTangramEngine tangramEngine2 = dSLDataLoader.getLeego().engine;
            if (tangramEngine2 != null) {
                // The data is removed before the adapter is told, so the adapter sees the new
                // count.
                tangramEngine2.removeData(i, true);
            }
            RecyclerView recyclerView = dSLDataLoader.getLeego().recyclerView;
            // With no view or adapter, the data is still removed but nothing is notified.
            if (!(recyclerView == null || (adapter = recyclerView.getAdapter()) == null)) {
                adapter.notifyItemRemoved(i);
                return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Any error, such as an out-of-range position, is logged rather than thrown.
            AppLogger.logException(th);
        }
        return Unit.INSTANCE;
    }
}
