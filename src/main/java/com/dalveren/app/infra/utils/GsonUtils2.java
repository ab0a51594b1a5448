package com.dalveren.app.infra.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jetbrains.annotations.NotNull;

public final class GsonUtils2 {
    /**
     * Returns null instead of throwing on malformed JSON or a type mismatch, so callers must
     * null-check.
     */
    public static final <T> T fromJson(@NotNull Gson gson, String str, @NotNull Class<T> clazz) {
        try {
            return gson.fromJson(str, clazz);
        }catch (Exception ex){
            return null;
        }
    }

    public static final <T> T fromJsonElement(@NotNull Gson gson, JsonElement element, @NotNull Class<T> clazz) {
        try{
            return gson.fromJson(element, clazz);
        }catch (Exception ex){
            return null;
        }
    }

    /**
     * Returns defaultValue when the key is missing, is JSON null, or is not convertible to int,
     * since every Throwable is swallowed.
     */
    public static final int getIntOrDefault(int defaultValue, @NotNull String str, @NotNull JsonObject jsonObject) {
        int ret = defaultValue;
        try {
            ret = jsonObject.get(str).getAsInt();
        } catch (Throwable t) {
        }
        return ret;
    }
}
