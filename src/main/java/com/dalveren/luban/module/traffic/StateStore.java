package com.dalveren.luban.module.traffic;

import android.content.Context;
import android.util.AtomicFile;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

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

    /** 读取保存的状态；文件不存在或无法解析时返回新的状态。 */
    @NotNull
    public final TrafficSavedState load() {
        try {
            String json = new String(stateFile.readFully(), StandardCharsets.UTF_8);
            TrafficSavedState state = gson.fromJson(json, TrafficSavedState.class);
            if (state != null) {
                stateJson = json;
                return state;
            }
        } catch (Exception ignored) {
            // 无状态文件或内容损坏时从新状态开始
        }
        return new TrafficSavedState();
    }

    /** 写入状态，stateJson 记住上次写入的内容，内容未变时不重写；写入失败返回 false。 */
    public final boolean save(@NotNull TrafficSavedState state) {
        String json = gson.toJson(state);
        if (json.equals(stateJson)) {
            return true;
        }
        FileOutputStream out = null;
        try {
            stateFile.getBaseFile().getParentFile().mkdirs();
            out = stateFile.startWrite();
            out.write(json.getBytes(StandardCharsets.UTF_8));
            stateFile.finishWrite(out);
            stateJson = json;
            return true;
        } catch (Exception e) {
            if (out != null) {
                stateFile.failWrite(out);
            }
            return false;
        }
    }
}
