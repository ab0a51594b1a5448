package com.dalveren.live.livewrapper.provider;

import com.google.gson.reflect.TypeToken;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.live.livewrapper.network.preload.FullScreenPlayListEntityV2;

/**
 * Captures the generic type at runtime so Gson can parse a full-screen playlist response.
 */
class FullScreenPlayListTypeToken extends TypeToken<NetworkResponse<FullScreenPlayListEntityV2>> {
    public FullScreenPlayListTypeToken() {
    }
}
