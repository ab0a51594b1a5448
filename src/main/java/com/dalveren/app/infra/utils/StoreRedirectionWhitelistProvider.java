package com.dalveren.app.infra.utils;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * Parses the store redirection whitelist from remote config, falling back to the default whitelist
 * when the config is missing or cannot be parsed.
 */
public final class StoreRedirectionWhitelistProvider implements Function0<Set<Long>> {

    private static final String KEY = "shopee_platform-android";

    /**
     * Reads a JSON list of longs from remote config. Null config, JSON null or a parse error
     * yields DEFAULT_WHITELIST. The list is converted with i0.U0, so duplicate ids collapse.
     */
    @Override
    public final Set<Long> invoke(){
        final Set<Long> defaultWhitelist = StoreRedirectionWhitelist.DEFAULT_WHITELIST;

        final String whiteList = StabilityConfigProvider.getInstance().getConfigString("storeRedirectionWhitelist", KEY);

        Set<Long> storeRedirectWhitelist;
        try {
            final Type type = new TypeToken<List<Long>>() {
            }.getType();

            List<Long> list = GsonProvider.getGson().fromJson(whiteList, type);
            storeRedirectWhitelist = list != null ? kotlin.collections.CollectionsKt.toSet(list) : null;
            if (storeRedirectWhitelist == null) {
                storeRedirectWhitelist = defaultWhitelist;
            }
        } catch (Throwable e) {
            storeRedirectWhitelist = defaultWhitelist;
        }

        return storeRedirectWhitelist;
    }

}
