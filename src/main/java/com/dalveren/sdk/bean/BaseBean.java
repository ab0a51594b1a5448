package com.dalveren.sdk.bean;

import com.google.gson.s;
import com.dalveren.sdk.util.JsonUtils;

public abstract class BaseBean {

    public static <T> T fromJson(String jsonString, Class<T> clz) {
        return JsonUtils.JsonParser.f(jsonString, clz);
    }

    public static <T> T fromJson(s jsonObject, Class<T> clz) {
        return JsonUtils.JsonParser.c(jsonObject, clz);
    }

    public String toJson() {
        return JsonUtils.JsonParser.o(this);
    }

    public s toJsonObject() {
        return JsonUtils.JsonParser.s(this).i();
    }

}
