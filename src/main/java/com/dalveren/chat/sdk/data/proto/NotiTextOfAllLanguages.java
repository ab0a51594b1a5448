/*
 * Immutable Wire message with a language and four notification strings, one raw and one formatted
 * for each of sender and receiver, made only through its Builder. Equality compares all five
 * fields, and the hash folds them with multiplier 37 and is cached after first use.
 */
package com.dalveren.chat.sdk.data.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a notification's texts in one language. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class NotiTextOfAllLanguages extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Tags 1 to 5 follow field order; changing a tag means data encoded under the old numbers no
     * longer decodes into the same field.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String language;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String notifications_for_sender;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String notifications_for_sender_formatted;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String notifications_for_receiver;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String notifications_for_receiver_formatted;

    /**
     * Private, so the Builder is the only way to make one; every field is copied as it stands,
     * null included, and setBuilder passes the builder to the Message base class.
     */
    private NotiTextOfAllLanguages(Builder builder) {
        this.language = builder.language;
        this.notifications_for_sender = builder.notifications_for_sender;
        this.notifications_for_sender_formatted = builder.notifications_for_sender_formatted;
        this.notifications_for_receiver = builder.notifications_for_receiver;
        this.notifications_for_receiver_formatted = builder.notifications_for_receiver_formatted;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NotiTextOfAllLanguages)) {
            return false;
        }
        NotiTextOfAllLanguages other = (NotiTextOfAllLanguages) obj;
        // All five fields have to match, each compared null-aware, so two messages with every
        // field null are equal.
        return equals(this.language, other.language)
                && equals(this.notifications_for_sender, other.notifications_for_sender)
                && equals(this.notifications_for_sender_formatted, other.notifications_for_sender_formatted)
                && equals(this.notifications_for_receiver, other.notifications_for_receiver)
                && equals(this.notifications_for_receiver_formatted, other.notifications_for_receiver_formatted);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Example: field hashes 1, 2, 0, 0, 0 give 1, then 1*37+2 = 39, 39*37 = 1443, 1443*37
            // = 53391, 53391*37 = 1975467; large hashes wrap silently in int arithmetic.
            result = (this.language != null ? this.language.hashCode() : 0);
            result = result * 37 + (this.notifications_for_sender != null ? this.notifications_for_sender.hashCode() : 0);
            result = result * 37 + (this.notifications_for_sender_formatted != null ? this.notifications_for_sender_formatted.hashCode() : 0);
            result = result * 37 + (this.notifications_for_receiver != null ? this.notifications_for_receiver.hashCode() : 0);
            result = result * 37 + (this.notifications_for_receiver_formatted != null ? this.notifications_for_receiver_formatted.hashCode() : 0);
            // Zero doubles as not yet computed, so a message whose folded hash is 0 is recomputed
            // on each call with the same result.
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Fields start null, and build does no checks, so any field not set stays null in the built
     * message.
     */
    public static final class Builder extends Message.Builder<NotiTextOfAllLanguages> {

        public String language;
        public String notifications_for_sender;
        public String notifications_for_sender_formatted;
        public String notifications_for_receiver;
        public String notifications_for_receiver_formatted;

        public Builder() {
        }

        /**
         * Each setter returns the builder itself, so calls can be chained before build.
         */
        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder notifications_for_sender(String notifications_for_sender) {
            this.notifications_for_sender = notifications_for_sender;
            return this;
        }

        public Builder notifications_for_sender_formatted(String notifications_for_sender_formatted) {
            this.notifications_for_sender_formatted = notifications_for_sender_formatted;
            return this;
        }

        public Builder notifications_for_receiver(String notifications_for_receiver) {
            this.notifications_for_receiver = notifications_for_receiver;
            return this;
        }

        public Builder notifications_for_receiver_formatted(String notifications_for_receiver_formatted) {
            this.notifications_for_receiver_formatted = notifications_for_receiver_formatted;
            return this;
        }

        @Override
        public NotiTextOfAllLanguages build() {
            return new NotiTextOfAllLanguages(this);
        }
    }
}
