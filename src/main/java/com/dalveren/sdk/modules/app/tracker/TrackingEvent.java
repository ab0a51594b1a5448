/*
 * Builds tracking events in two steps: a TrackingInfo.Builder assembles what happened, then a
 * TrackingEvent.Builder wraps it with type, source and time. Each build copies the builder's
 * current fields into final fields, so a builder can be reused or changed afterwards without
 * affecting objects already built. Unset fields stay null, or 0 for numbers.
 */
package com.dalveren.sdk.modules.app.tracker;

import com.google.gson.JsonObject;

/** A tracking event the SDK's business code hands to the host's tracker: its info, type, source and time. */
public class TrackingEvent {
    public final TrackingInfo info;
    public final String type;
    public final String source;
    public final long timestamp;

    /**
     * Fields are read straight from the builder and nothing is checked, so a missing info or type
     * passes through as null.
     */
    private TrackingEvent(Builder builder) {
        this.info = builder.info;
        this.type = builder.type;
        this.source = builder.source;
        this.timestamp = builder.timestamp;
    }

    public static class Builder {
        private TrackingInfo info;
        private String type;
        private String source;
        private long timestamp;

        /**
         * Each setter returns the builder so calls chain, e.g. new
         * Builder().type(t).source(s).build().
         */
        public Builder info(TrackingInfo info) {
            this.info = info;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        /**
         * No clock is read, so leaving this unset keeps timestamp at 0.
         */
        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public TrackingEvent build() {
            return new TrackingEvent(this);
        }
    }

    /** What was done where: operation, page type and section, target and the event's data. */
    public static class TrackingInfo {
        public final String operation;
        /**
         * The JsonObject is stored by reference, so changing it after build changes the built
         * info.
         */
        public final JsonObject data;
        public final String pageSection;
        public final String pageType;
        public final String targetType;
        public final int usageId;

        private TrackingInfo(Builder builder) {
            this.operation = builder.operation;
            this.data = builder.data;
            this.pageSection = builder.pageSection;
            this.pageType = builder.pageType;
            this.targetType = builder.targetType;
            this.usageId = builder.usageId;
        }

        public static class Builder {
            private String operation;
            private JsonObject data;
            private String pageSection;
            private String pageType;
            private String targetType;
            /**
             * An int that defaults to 0 when usageId is never called.
             */
            private int usageId;

            public Builder operation(String operation) {
                this.operation = operation;
                return this;
            }

            public Builder data(JsonObject data) {
                this.data = data;
                return this;
            }

            public Builder pageSection(String pageSection) {
                this.pageSection = pageSection;
                return this;
            }

            public Builder pageType(String pageType) {
                this.pageType = pageType;
                return this;
            }

            public Builder targetType(String targetType) {
                this.targetType = targetType;
                return this;
            }

            public Builder usageId(int usageId) {
                this.usageId = usageId;
                return this;
            }

            /**
             * Build can be called repeatedly, and each call gives a new TrackingInfo with the same
             * values.
             */
            public TrackingInfo build() {
                return new TrackingInfo(this);
            }
        }
    }
}
