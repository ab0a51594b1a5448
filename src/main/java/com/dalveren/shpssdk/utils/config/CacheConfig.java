package com.dalveren.shpssdk.utils.config;

import android.text.TextUtils;

import com.dalveren.shpssdk.utils.DeviceInfoHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * The default blocked entries always come first. Builder items are appended once each, with empty
 * strings and duplicates skipped.
 */
public class CacheConfig {
    public int batchSize;
    public List<String> blockedList;
    public int maxRetries;
    public int queueSize;
    public int timeoutMs;

    public CacheConfig(Builder builder) {
        blockedList = new LinkedList<>();
        blockedList.addAll(DeviceInfoHelper.arrayToList(CacheDefaults.defaultBlockedList));

        if (Builder.getBlockedItems(builder) != null && Builder.getBlockedItems(builder).length > 0) {
            for (String item : Builder.getBlockedItems(builder)) {
                if (!TextUtils.isEmpty(item) && !blockedList.contains(item)) {
                    blockedList.add(item);
                }
            }
        }

        // queueSize is the pause between sync rounds, taken from the builder's intervalMs.
        maxRetries = Builder.getMaxRetries(builder);
        timeoutMs = Builder.getTimeoutMs(builder);
        batchSize = Builder.getMaxRetries(builder);
        queueSize = Builder.getIntervalMs(builder);
    }

    public static class Builder {
        private String[] blockedItems;
        private int timeoutMs = 10000;
        private int maxRetries = 3;
        private int intervalMs = 60000;

        public static String[] getBlockedItems(Builder builder) {
            return builder.blockedItems;
        }

        public static int getIntervalMs(Builder builder) {
            return builder.intervalMs;
        }

        public static int getMaxRetries(Builder builder) {
            return builder.maxRetries;
        }

        public static int getTimeoutMs(Builder builder) {
            return builder.timeoutMs;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            // Values outside 1..599999 are ignored, so the previous value, 10000 by default,
            // stays.
            if (timeoutMs > 0 && timeoutMs < 600000) {
                this.timeoutMs = timeoutMs;
            }
            return this;
        }

        public Builder setIntervalMs(int intervalMs) {
            // Zero is accepted. Values of 3600000 or more, and negative values, are ignored.
            if (intervalMs >= 0 && intervalMs < 3600000) {
                this.intervalMs = intervalMs;
            }
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }

        public Builder setMaxRetries(int maxRetries) {
            // Only 0..99 is accepted. Anything else keeps 3.
            if (maxRetries >= 0 && maxRetries < 100) {
                this.maxRetries = maxRetries;
            }
            return this;
        }

        public Builder setBlockedItems(String[] blockedItems) {
            // The array is stored by reference and read only at build time. A null array adds
            // nothing.
            this.blockedItems = blockedItems;
            return this;
        }
    }
}
