package com.dalveren.sdk.bean;

import com.google.gson.JsonObject;
import com.dalveren.sdk.util.JsonUtils;

public abstract class BaseBean {

    public static <T> T fromJson(String jsonString, Class<T> clz) {
        return JsonUtils.JsonParser.fromJson(jsonString, clz);
    }

    public static <T> T fromJson(JsonObject jsonObject, Class<T> clz) {
        return JsonUtils.JsonParser.fromJson(jsonObject, clz);
    }

    public String toJson() {
        return JsonUtils.JsonParser.toJson(this);
    }

    public JsonObject toJsonObject() {
        return JsonUtils.JsonParser.toJsonTree(this).getAsJsonObject();
    }

}
