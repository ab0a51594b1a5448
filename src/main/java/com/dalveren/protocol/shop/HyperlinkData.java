/*
 * Describes one link of a rich text as an immutable Wire message: an id, a page key, a list of
 * UrlParam key/value entries and a payload string. HyperlinkData and UrlParam are each built only
 * through their own Builder. Those Builders' fields are public and set directly, since neither
 * Builder has chained setters. The outer constructor copies the param list through
 * immutableCopyOf. equals and hashCode on both classes cover all their fields, and only the outer
 * hash is cached in the inherited field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * Wire message of one link in a rich text: its id, the key of the page that it opens with that page's
 * parameters (a map, as its key and value entries), and the payload that a send-message link sends.
 * The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class HyperlinkData extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String url_key;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = UrlParam.class)
    public final List<UrlParam> url_params;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String payload;

    private HyperlinkData(Builder builder) {
        this.id = builder.id;
        this.url_key = builder.url_key;
        // This Builder has no list setter, so the list reaches here without going through
        // checkForNulls as the other list Builders' lists do.
        this.url_params = immutableCopyOf(builder.url_params);
        this.payload = builder.payload;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HyperlinkData)) {
            return false;
        }
        HyperlinkData other = (HyperlinkData) obj;
        return equals(this.id, other.id) && equals(this.url_key, other.url_key)
                && equals(this.url_params, other.url_params) && equals(this.payload, other.payload);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = (this.id != null ? this.id.hashCode() : 0);
            result = result * 37 + (this.url_key != null ? this.url_key.hashCode() : 0);
            // A null param list adds 1, the same value an empty list's List.hashCode() gives, so
            // null and empty lists hash alike.
            result = result * 37 + (this.url_params != null ? this.url_params.hashCode() : 1);
            result = result * 37 + (this.payload != null ? this.payload.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /** One entry of the page parameters. */
    public static final class UrlParam extends Message {

        private static final long serialVersionUID = 0L;

        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String key;

        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public final String value;

        private UrlParam(Builder builder) {
            this.key = builder.key;
            this.value = builder.value;
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            // Short-circuit order: identity first, then the instanceof test, which guards the two
            // casts, then key and value are compared.
            return obj == this || obj instanceof UrlParam && equals(key, ((UrlParam) obj).key) && equals(value, ((UrlParam) obj).value);
        }

        @Override
        public int hashCode() {
            // Not cached, unlike the outer class, so it is recomputed on each call. For example,
            // key null and a value hashing to 7 give 0*37 + 7 = 7.
            return (key != null ? key.hashCode() : 0) * 37 + (value != null ? value.hashCode() : 0);
        }

        public static final class Builder extends Message.Builder<UrlParam> {

            public String key;
            public String value;

            public Builder() {
            }

            @Override
            public UrlParam build() {
                return new UrlParam(this);
            }
        }
    }

    public static final class Builder extends Message.Builder<HyperlinkData> {

        /**
         * These fields are assigned directly before build() and all start null.
         */
        public String id;
        public String url_key;
        public List<UrlParam> url_params;
        public String payload;

        public Builder() {
        }

        @Override
        public HyperlinkData build() {
            return new HyperlinkData(this);
        }
    }
}
