package com.dalveren.luban.module.traffic;

import android.content.Context;
import android.util.AtomicFile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import org.jetbrains.annotations.NotNull;

/**
 * 使用 {@link AtomicFile} 在 `filesDir/luban-traffic/state.json` 保存状态。
 */
public final class StateStore {
    public String stateJson;

    @NotNull
    public final AtomicFile stateFile;

    /** 序列化时保留 null 字段。 */
    public final Gson gson;

    public StateStore(@NotNull Context context) {
        // AtomicFile writes through a backup, so a crash mid-write leaves the previous state
        // readable.
        stateFile = new AtomicFile(new File(context.getFilesDir(), "luban-traffic/state.json"));
        GsonBuilder builder = new GsonBuilder();
        // Null fields are written explicitly instead of being omitted.
        builder.serializeNulls();
        gson = builder.create();
    }
}
