/*
 * Derives the async inflation switches from one stored data object, each held in a lazy so it is
 * worked out once per process; settings that change later apply only after a restart.
 * asyncInflateData loads the object, config turns its nullable flags into booleans, and
 * featureEnabled combines config with the layout set. AsyncInflateStats reads featureEnabled too.
 */
package com.dalveren.app.biz.home.asyncinflate;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashSet;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The async inflation settings, read once per process: the stored data ("home_page_async_inflate_v2",
 * copied from the remote stability config at launch), the switches taken from it, and whether async
 * inflation is on.
 */
public final class AsyncInflateUtils {

    public static final Lazy asyncInflateData = LazyKt.lazy(new AsyncInflateDataLoader());

    public static final Lazy config = LazyKt.lazy(() -> {
        AsyncInflateData data = (AsyncInflateData) asyncInflateData.getValue();
        // Boolean.TRUE.equals treats null as false, so data that lacks removeAll or
        // removeCountdown switches neither on.
        return new AsyncInflateConfig(Boolean.TRUE.equals(data.removeAll), Boolean.TRUE.equals(data.removeCountdown));
    });

    /** On when the stored data names layouts to inflate ahead of time and does not remove them all. */
    public static final Lazy<Boolean> featureEnabled = LazyKt.lazy(() -> {
        AsyncInflateData data = (AsyncInflateData) asyncInflateData.getValue();
        // Example: layouts {a, b} with removeAll null gives true; the same layouts with removeAll
        // true, or an empty or null set, gives false. removeCountdown plays no part here.
        return !((AsyncInflateConfig) config.getValue()).getRemoveAll()
                && data.asyncLayoutSet != null && !data.asyncLayoutSet.isEmpty();
    });

    private AsyncInflateUtils() {
    }

    /** The stored data: layout names, and whether to drop all of them or only the countdown ones. */
    public static final class AsyncInflateData {
        public LinkedHashSet<String> asyncLayoutSet;
        public Boolean removeAll;
        public Boolean removeCountdown;

        /** defaults has a bit set for each value left at its default (null). */
        public AsyncInflateData(LinkedHashSet<String> asyncLayoutSet, Boolean removeAll, Boolean removeCountdown,
                int defaults, Object marker) {
            this.asyncLayoutSet = (defaults & 1) != 0 ? null : asyncLayoutSet;
            this.removeAll = (defaults & 2) != 0 ? null : removeAll;
            this.removeCountdown = (defaults & 4) != 0 ? null : removeCountdown;
        }

        public LinkedHashSet<String> getAsyncLayoutSet() {
            return asyncLayoutSet;
        }
    }

    /**
     * A TypeToken subclass keeps the generic type at runtime so that Gson can deserialize into
     * AsyncInflateData.
     */
    public static final class AsyncInflateDataType extends TypeToken<AsyncInflateData> {
    }

    public static final class AsyncInflateConfig {
        private final boolean removeAll;
        private final boolean removeCountdown;

        public AsyncInflateConfig(boolean removeAll, boolean removeCountdown) {
            this.removeAll = removeAll;
            this.removeCountdown = removeCountdown;
        }

        public boolean getRemoveAll() {
            return removeAll;
        }

        public boolean getRemoveCountdown() {
            return removeCountdown;
        }
    }
}
