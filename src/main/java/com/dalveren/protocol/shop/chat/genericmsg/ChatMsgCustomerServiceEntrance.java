/*
 * Carries the customer-service entrance card and defines value equality for it. equals compares
 * all five fields, and hashCode combines them and caches the result in the inherited hashCode
 * field. Instances come from the public five-argument constructor, or from Builder.build(), which
 * delegates to that constructor and then calls setBuilder. Builder(message) works the other way:
 * it seeds a builder from an existing message so a changed copy can be rebuilt.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.dalveren.protocol.shop.ChatbotMetaInfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the entrance to customer service shown in chat: the order it is about, the
 * button shown (a {@link ChatMsgCustomerServiceEntranceButtonType} value), the guide text, the
 * conversation context handed on, and the chatbot meta info. The field numbers are not in the
 * tree: they follow the order of the fields here.
 */
public final class ChatMsgCustomerServiceEntrance extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long order_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer button_type;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String guide_message;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String conversation_context;

    @ProtoField(tag = 5)
    public final ChatbotMetaInfo meta_info;

    /**
     * This path skips the builder. The message keeps the arguments as given, nulls included, and
     * no builder is recorded through setBuilder.
     */
    public ChatMsgCustomerServiceEntrance(Long orderId, Integer buttonType, String guideMessage, String conversationContext, ChatbotMetaInfo metaInfo) {
        this.order_id = orderId;
        this.button_type = buttonType;
        this.guide_message = guideMessage;
        this.conversation_context = conversationContext;
        this.meta_info = metaInfo;
    }

    private ChatMsgCustomerServiceEntrance(Builder builder) {
        // Goes through the public constructor so the field assignments live in one place, then
        // records the builder.
        this(builder.order_id, builder.button_type, builder.guide_message, builder.conversation_context, builder.meta_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check comes first, so comparing a message with itself never walks the
        // fields.
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgCustomerServiceEntrance)) {
            return false;
        }
        ChatMsgCustomerServiceEntrance other = (ChatMsgCustomerServiceEntrance) obj;
        // Two messages are equal only when all five fields match under the two-argument equals
        // helper of Message. A subclass can't exist because the class is final, so the instanceof
        // check is exact.
        return equals(this.order_id, other.order_id)
                && equals(this.button_type, other.button_type)
                && equals(this.guide_message, other.guide_message)
                && equals(this.conversation_context, other.conversation_context)
                && equals(this.meta_info, other.meta_info);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning "not computed yet". If
        // the fields really hash to 0, the value is recomputed on every call. This gives the same
        // answer each time because the fields are final.
        int result = this.hashCode;
        if (result == 0) {
            // Worked example: order_id 5L with the rest null gives 5, then 185, 6845, 253265 and
            // finally 9370805 after four multiplications by 37. Each null field adds 0.
            result = this.order_id != null ? this.order_id.hashCode() : 0;
            result = result * 37 + (this.button_type != null ? this.button_type.hashCode() : 0);
            result = result * 37 + (this.guide_message != null ? this.guide_message.hashCode() : 0);
            result = result * 37 + (this.conversation_context != null ? this.conversation_context.hashCode() : 0);
            result = result * 37 + (this.meta_info != null ? this.meta_info.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgCustomerServiceEntrance> {

        public Long order_id;
        public Integer button_type;
        public String guide_message;
        public String conversation_context;
        public ChatbotMetaInfo meta_info;

        public Builder() {
        }

        /**
         * Loads every field of the given message so it can be edited and rebuilt. For a null
         * message the null check skips the field copying and leaves the builder empty.
         */
        public Builder(ChatMsgCustomerServiceEntrance message) {
            super(message);
            if (message != null) {
                this.order_id = message.order_id;
                this.button_type = message.button_type;
                this.guide_message = message.guide_message;
                this.conversation_context = message.conversation_context;
                this.meta_info = message.meta_info;
            }
        }

        public Builder order_id(Long orderId) {
            this.order_id = orderId;
            return this;
        }

        /**
         * Takes a raw number rather than the enum;
         * ChatMsgCustomerServiceEntranceButtonType.getValue() yields the one value defined, 1.
         */
        public Builder button_type(Integer buttonType) {
            this.button_type = buttonType;
            return this;
        }

        public Builder guide_message(String guideMessage) {
            this.guide_message = guideMessage;
            return this;
        }

        public Builder conversation_context(String conversationContext) {
            this.conversation_context = conversationContext;
            return this;
        }

        public Builder meta_info(ChatbotMetaInfo metaInfo) {
            this.meta_info = metaInfo;
            return this;
        }

        @Override
        public ChatMsgCustomerServiceEntrance build() {
            return new ChatMsgCustomerServiceEntrance(this);
        }
    }
}
