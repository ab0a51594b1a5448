package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters.prefill.define;

import com.google.gson.JsonObject;
import com.dalveren.app.biz.home.api.prefill.PrefillItem;
import com.dalveren.leego.structure.BaseCell;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies prefill items and the per-index cell and tracking parameters bound into a cell.
 */
public interface PrefillDataSource {

    void bindCell(@NotNull BaseCell<?> baseCell);

    void reset();

    @NotNull
    JsonObject getCellParam(int index);

    @NotNull
    JsonObject getTrackingParam(int index);

    @NotNull
    PrefillItem getPrefillItem(int index);

    @NotNull
    JsonObject getAppRLParam();

    @NotNull
    JsonObject getTrackingData();

    /**
     * The item currently shown; never null.
     */
    @NotNull
    PrefillItem getCurrentItem();

    @NotNull
    List<PrefillItem> getPrefillItems();
}
