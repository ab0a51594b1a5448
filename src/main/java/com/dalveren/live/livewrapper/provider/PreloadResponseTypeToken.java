package com.dalveren.live.livewrapper.provider;

import com.google.gson.reflect.TypeToken;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.live.livewrapper.network.preload.SessionListEntity;

/**
 * Captures the generic type at runtime so Gson can parse the session-list preload response.
 */
class PreloadResponseTypeToken extends TypeToken<NetworkResponse<SessionListEntity>> {
    public PreloadResponseTypeToken() {
    }
}
