/*
 * Holds one conversation notification as an immutable Wire protocol message. A Builder collects
 * the kind, the four sender and receiver texts and the per-language list, and build() passes the
 * Builder to the private constructor, which copies each value into a final field. The per-language
 * list is stored through immutableCopyOf, and the Builder is then handed to the base Message with
 * setBuilder. equals compares all six fields through the base class's equals helper. hashCode
 * folds the same six fields into one number and caches it in the inherited hashCode field.
 */
package com.dalveren.protocol.shop;

import java.util.Collections;
import java.util.List;

import com.dalveren.chat.sdk.data.proto.NotiTextOfAllLanguages;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a system notification of a conversation: its kind, the texts for the sender and the receiver (plain and formatted) and the same in each language. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatNotificationInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.ENUM)
    public final ChatNotificationType notification_type;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String notification_for_sender;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String notification_for_sender_formatted;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String notification_for_receiver;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String notification_for_receiver_formatted;

    @ProtoField(tag = 6, label = Message.Label.REPEATED, messageType = NotiTextOfAllLanguages.class)
    public final List<NotiTextOfAllLanguages> notifications;

    /**
     * Only reachable through Builder.build(), so every instance comes from a Builder. The scalar
     * fields are taken as they are, while the list goes through immutableCopyOf before it is
     * stored.
     */
    private ChatNotificationInfo(Builder builder) {
        this.notification_type = builder.notification_type;
        this.notification_for_sender = builder.notification_for_sender;
        this.notification_for_sender_formatted = builder.notification_for_sender_formatted;
        this.notification_for_receiver = builder.notification_for_receiver;
        this.notification_for_receiver_formatted = builder.notification_for_receiver_formatted;
        this.notifications = immutableCopyOf(builder.notifications);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatNotificationInfo)) {
            return false;
        }
        ChatNotificationInfo other = (ChatNotificationInfo) obj;
        // Two messages are equal when all six fields match pairwise, in the same order the hash
        // uses. For this final class the instanceof test means the same class.
        return equals(this.notification_type, other.notification_type)
                && equals(this.notification_for_sender, other.notification_for_sender)
                && equals(this.notification_for_sender_formatted, other.notification_for_sender_formatted)
                && equals(this.notification_for_receiver, other.notification_for_receiver)
                && equals(this.notification_for_receiver_formatted, other.notification_for_receiver_formatted)
                && equals(this.notifications, other.notifications);
    }

    @Override
    public int hashCode() {
        // A stored value of 0 means the hash is not yet computed, so it is built once and cached
        // in the inherited field. If the real hash comes out as 0, this branch runs again on each
        // call and gives the same result.
        int result = this.hashCode;
        if (result == 0) {
            result = (this.notification_type != null ? this.notification_type.hashCode() : 0);
            result = result * 37 + (this.notification_for_sender != null ? this.notification_for_sender.hashCode() : 0);
            result = result * 37 + (this.notification_for_sender_formatted != null ? this.notification_for_sender_formatted.hashCode() : 0);
            result = result * 37 + (this.notification_for_receiver != null ? this.notification_for_receiver.hashCode() : 0);
            result = result * 37 + (this.notification_for_receiver_formatted != null ? this.notification_for_receiver_formatted.hashCode() : 0);
            // A null list adds 1, the same value an empty list's List.hashCode() gives. So a
            // message with all five scalars null and no notifications hashes to 1: five steps of
            // 0*37+0 stay 0, then 0*37+1 = 1.
            result = result * 37 + (this.notifications != null ? this.notifications.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatNotificationInfo> {

        public ChatNotificationType notification_type;
        public String notification_for_sender;
        public String notification_for_sender_formatted;
        public String notification_for_receiver;
        public String notification_for_receiver_formatted;
        /**
         * Has no default, so it stays null unless notifications(...) is called.
         */
        public List<NotiTextOfAllLanguages> notifications;

        public Builder() {
        }

        public Builder notification_type(ChatNotificationType notification_type) {
            this.notification_type = notification_type;
            return this;
        }

        public Builder notification_for_sender(String notification_for_sender) {
            this.notification_for_sender = notification_for_sender;
            return this;
        }

        public Builder notification_for_sender_formatted(String notification_for_sender_formatted) {
            this.notification_for_sender_formatted = notification_for_sender_formatted;
            return this;
        }

        public Builder notification_for_receiver(String notification_for_receiver) {
            this.notification_for_receiver = notification_for_receiver;
            return this;
        }

        public Builder notification_for_receiver_formatted(String notification_for_receiver_formatted) {
            this.notification_for_receiver_formatted = notification_for_receiver_formatted;
            return this;
        }

        /**
         * The list passes through the base builder's checkForNulls, and the Builder keeps the
         * value that call returns.
         */
        public Builder notifications(List<NotiTextOfAllLanguages> notifications) {
            this.notifications = checkForNulls(notifications);
            return this;
        }

        @Override
        public ChatNotificationInfo build() {
            return new ChatNotificationInfo(this);
        }
    }
}
