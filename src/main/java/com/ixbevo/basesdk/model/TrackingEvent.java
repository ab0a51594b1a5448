/*
 * An immutable event built from a mutable Builder: the constructor copies the builder's five
 * fields once, so later setter calls leave events already built unchanged.
 */
package com.ixbevo.basesdk.model;

import com.google.gson.JsonObject;

/** A wallet plugin's tracking event: where it happened, the operation and its data. */
public final class TrackingEvent {
    public final String pageType;
    public final String pageSection;
    public final String targetType;
    public final String operation;
    /**
     * This is the builder's JsonObject itself, not a copy, so changing that object afterward
     * changes this event too.
     */
    public final JsonObject data;

    /**
     * Any field never set on the builder stays null.
     */
    public TrackingEvent(Builder builder) {
        this.pageType = builder.pageType;
        this.pageSection = builder.pageSection;
        this.targetType = builder.targetType;
        this.operation = builder.operation;
        this.data = builder.data;
    }

    @Override
    public String toString() {
        // Null fields print as null, and data prints as its JSON text.
        return "TrackingEvent(operation=" + operation + ", pageType=" + pageType + ", pageSection=" + pageSection
                + ", targetType=" + targetType + ", data=" + data + ")";
    }

    public static final class Builder {
        private String pageType;
        private String pageSection;
        private String targetType;
        private String operation;
        private JsonObject data;

        /**
         * The setters return nothing, so calls cannot be chained.
         */
        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public void setPageSection(String pageSection) {
            this.pageSection = pageSection;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public void setOperation(String operation) {
            this.operation = operation;
        }

        public void setData(JsonObject data) {
            this.data = data;
        }
    }
}
