package com.dalveren.app.biz.home.js;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.leego.BaseTangramEngine;
import com.dalveren.leego.dataparser.concrete.Card;

import kotlin.Unit;
import java.util.Collections;
import kotlin.jvm.functions.Function1;

/**
 * Replaces the item at the given position with a single card in the Leego engine, then refreshes
 * that row.
 */
public final class ReplaceItemAction implements Function1<Context, Unit> {
    public final int $position;
    public final Card $card;

    public ReplaceItemAction(int i, Card card) {
        this.$position = i;
        this.$card = card;
    }

    @Override
    public final Unit invoke(Context context) {
        RecyclerView.Adapter adapter;
        int i = this.$position;
        Card card = this.$card;
        try {
            DSLDataLoader dSLDataLoader = DSLDataLoader.INSTANCE;
            BaseTangramEngine tangramEngine2 = dSLDataLoader.getLeego().engine;
            if (tangramEngine2 != null) {
                // The card is wrapped in a one-element list, so exactly one item is replaced.
                tangramEngine2.replaceData(i, Collections.singletonList(card), true);
            }
            RecyclerView recyclerView = dSLDataLoader.getLeego().recyclerView;
            // With no view or adapter, only the data changes.
            if (!(recyclerView == null || (adapter = recyclerView.getAdapter()) == null)) {
                adapter.notifyItemChanged(i);
                return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Errors, such as an out-of-range position, are logged and the action still returns
            // Unit.
            AppLogger.logException(th);
        }
        return Unit.INSTANCE;
    }
}
