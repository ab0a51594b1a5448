package com.dalveren.app.biz.stability.anr;

import android.os.Build;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.remoteconfig.stability.AbTestStabilityReporter;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;
import com.dalveren.luban.toggle.LuBanToggles;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.z;
import kotlin.jvm.functions.Function0;
import kotlin.s;
import kotlin.t;
import kotlin.text.d0;

/**
 * 加载线程配置，并按机型覆盖部分阈值
 **/
public final class AnrThreadConfigLoader implements Function0 {
    /**
     * Loads the thread config from remote config, then overrides the five model limits when the
     * current device model has an entry in the model map. It always returns a config and never
     * throws.
     */
    @Override
    public final Object invoke() {
        Object o;
        String configJson;
        List<String> parts;
        Object result;
        try {
            configJson = StabilityConfigProvider.getInstance().getString("thread_no_focus_window_config", "shopee_performance-android", "");
            // An empty remote value gives the all-default config rather than an attempt to parse
            // an empty string.
            if (configJson.length() == 0) {
                o = new DebugLogger.ThreadConfig(false, 0L, 0L, 0L, 0L, 0L, 0, 0, false, 0L, 0L, 0, false, false, false, false, false, false, false, null, null, null, 4194303, null);
            } else if (LuBanToggles.fastJsonEnabled) {
                o = ThreadConfigParser.INSTANCE.parse(configJson);
            } else {
                o = (DebugLogger.ThreadConfig) GsonProvider.getGson().fromJson(configJson, DebugLogger.ThreadConfig.class);
            }
        } catch (Throwable error) {
            s.a companion = s.b;
            o = t.a(error);
        }
        DebugLogger.ThreadConfig defaultConfig = new DebugLogger.ThreadConfig(false, 0L, 0L, 0L, 0L, 0L, 0, 0, false, 0L, 0L, 0, false, false, false, false, false, false, false, null, null, null, 4194303, null);
        // When o is an s.b instance, the all-default config is used instead, so the model override
        // below always has an object to write into.
        DebugLogger.ThreadConfig config = (DebugLogger.ThreadConfig) (o instanceof s.b ? defaultConfig : o);
        // This runs in its own try, so a bad model map leaves the already loaded config untouched.
        try {
            String modelMapJson = AbTestStabilityReporter.getString(StabilityConfigProvider.getInstance(), "anr_thread_model_map", "shopee_apm-android", null, 4, null);
            Map map = (Map) GsonProvider.getGson().fromJson(modelMapJson, new ThreadModelMapType().getType());
            if (map != null) {
                String model = Build.MODEL;
                if (model != null) {
                    if (map.containsKey(model)) {
                        String modelValue = (String) map.get(model);
                        ArrayList values;
                        // The value is split on ":" into the five limits in order, for example
                        // "100:200:300:400:500".
                        if (modelValue != null && (parts = d0.q0(modelValue, new String[]{":"}, false, 0, 6, null)) != null) {
                            values = new ArrayList<>(z.s(parts, 10));
                            for (String part : parts) {
                                long value = 0;
                                try {
                                    // A piece that does not parse as a long becomes 0 instead of
                                    // dropping the whole entry.
                                    value = Long.parseLong(part);
                                } catch (Throwable ignored) {
                                }
                                values.add(Long.valueOf(value));
                            }
                        } else {
                            values = null;
                        }
                        // Fewer than five pieces means no limit is overridden. Pieces beyond the
                        // fifth are ignored.
                        if (values != null && values.size() >= 5) {
                            config.setFirstModelLimit(((Number) values.get(0)).longValue());
                            config.setSecondModelLimit(((Number) values.get(1)).longValue());
                            config.setThirdModelLimit(((Number) values.get(2)).longValue());
                            config.setFourthModelLimit(((Number) values.get(3)).longValue());
                            config.setFifthModelLimit(((Number) values.get(4)).longValue());
                        }
                    }
                }
            }
            result = Unit.a;
        } catch (Throwable error) {
            s.a companion = s.b;
            result = t.a(error);
        }
        Throwable failure = s.b(result);
        if (failure != null) {
            // Failures are printed only in builds where FOR_PUBLIC is false. Otherwise they are
            // swallowed.
            if (!BuildConfig2.FOR_PUBLIC) {
                failure.printStackTrace();
            }
        }
        return config;
    }
}
