package com.dalveren.live.livewrapper.provider;

import com.google.gson.reflect.TypeToken;
import com.dalveren.live.livewrapper.network.NetworkResponse;
import com.dalveren.sz.bizcommon.mixtab.livedata.MixTabForYouResponseEntity;

/**
 * Captures the generic type at runtime so Gson can parse the payload of a mix-tab for-you
 * response.
 */
class MixTabResponseTypeToken extends TypeToken<NetworkResponse<MixTabForYouResponseEntity>> {
    public MixTabResponseTypeToken() {
    }
}
