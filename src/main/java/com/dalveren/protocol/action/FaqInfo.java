/*
 * Immutable Wire message with one optional string, the FAQ session id, built through its Builder;
 * ChatMsg nests it as faq_info, so its equals and hashCode feed into ChatMsg's own.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the FAQ bot session a chat message belongs to. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class FaqInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Null when unset; the constructor copies whatever the builder held, with no check.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String faq_session_id;

    private FaqInfo(Builder builder) {
        this.faq_session_id = builder.faq_session_id;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof FaqInfo)) {
            return false;
        }
        FaqInfo other = (FaqInfo) obj;
        return equals(this.faq_session_id, other.faq_session_id);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // The hash is the string's own hashCode; a null id gives 0, which the cache reads as
            // not computed, so it is recomputed on each call.
            result = (this.faq_session_id != null ? this.faq_session_id.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<FaqInfo> {

        public String faq_session_id;

        public Builder() {
        }

        /**
         * Returns the builder itself so setters chain before build().
         */
        public Builder faq_session_id(String faqSessionId) {
            this.faq_session_id = faqSessionId;
            return this;
        }

        @Override
        public FaqInfo build() {
            return new FaqInfo(this);
        }
    }
}
