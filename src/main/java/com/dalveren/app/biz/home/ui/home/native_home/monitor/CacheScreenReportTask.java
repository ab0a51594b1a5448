package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.dalveren.app.infra.GsonProvider;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.custom.ICustomEvent;

import java.util.Collection;
import java.util.Map;

public final class CacheScreenReportTask implements Runnable {

    public final Map infos;
    public final long loadDuration;

    public CacheScreenReportTask(long loadDuration, Map infos) {
        this.infos = infos;
        this.loadDuration = loadDuration;
    }

    @Override
    public final void run() {
        // The infos are serialised and then cleared, so the same load entries are never reported
        // twice.
        Collection values = infos.values();
        String jsonValue = GsonProvider.get().toJson(values);
        infos.clear();

        ICustomEvent event = LuBanSDK.customEvent().newEvent(9243);
        if (event != null) {
            ICustomEvent dim1 = event.putDimension("homepage_cache_screen_image_load_info");
            if (dim1 != null) {
                ICustomEvent dim2 = dim1.putDimension(jsonValue);
                if (dim2 != null) {
                    // The load duration is sent as the event value alongside the JSON dimension.
                    ICustomEvent value = dim2.putValue(loadDuration);
                    if (value != null) {
                        value.report();
                    }
                }
            }
        }
    }
}
