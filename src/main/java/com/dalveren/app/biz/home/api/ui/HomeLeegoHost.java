package com.dalveren.app.biz.home.api.ui;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * Hosts the Leego list: its RecyclerView, builder setup, cache saving and preload.
 */
public interface HomeLeegoHost {

    RecyclerView getLeegoRecyclerView();

    void initTangrameBuilder();

    boolean saveCache(@NotNull Object data, @NotNull String key);

    @NotNull
    String getBindDataCacheFileName();

    void preload();
}
