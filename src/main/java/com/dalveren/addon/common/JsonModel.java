package com.dalveren.addon.common;

import com.google.gson.JsonObject;

/**
 * 可与JSON互相转换的数据模型基类
 */
public abstract class JsonModel {

    /**
     * 从json字符串中生成对应模型
     *
     * @param json 待解析字符串
     * @param cls  类型
     * @param <T>  泛型
     * @return 获得的模型
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        // All four conversions share the GsonProvider.GSON instance, so a model written by toJson
        // is read back by fromJson with the same naming and type rules.
        return GsonProvider.GSON.fromJson(json, cls);
    }

    /**
     * 从Json对象生成对应模型
     *
     * @param jsonObject 待解析的Json对象
     * @param cls        类型
     * @param <T>        泛型
     * @return 获得的模型
     */
    public static <T> T fromJson(JsonObject jsonObject, Class<T> cls) {
        return GsonProvider.GSON.fromJson(jsonObject, cls);
    }

    /**
     * 转换为json字符串
     *
     * @return json字符串
     */
    public String toJson() {
        // Serialises the runtime subclass, so fields declared on the subclass are included.
        return GsonProvider.GSON.toJson(this);
    }

    /**
     * 转换为Json对象
     *
     * @return 对应的json对象
     */
    public JsonObject toJsonObject() {
        return GsonProvider.GSON.toJsonTree(this).getAsJsonObject();
    }
}
