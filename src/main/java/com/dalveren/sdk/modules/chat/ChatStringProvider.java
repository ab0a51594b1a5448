package com.dalveren.sdk.modules.chat;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface ChatStringProvider {

    @NotNull
    String getStringById(@NotNull String id);

    @NotNull
    String getStringForKey(Integer code, String content);

    @NotNull
    Map<String, String> getStringMap();
}
