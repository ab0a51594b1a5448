package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters.prefill.define;

import com.google.gson.s;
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
    s getCellParam(int index);

    @NotNull
    s getTrackingParam(int index);

    @NotNull
    PrefillItem getPrefillItem(int index);

    @NotNull
    s getAppRLParam();

    @NotNull
    s getTrackingData();

    /**
     * The item currently shown; never null.
     */
    @NotNull
    PrefillItem getCurrentItem();

    @NotNull
    List<PrefillItem> getPrefillItems();
}
