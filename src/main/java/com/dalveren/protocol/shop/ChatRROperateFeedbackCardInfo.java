/*
 * An immutable Wire message with no fields. The public no-argument constructor and Builder.build()
 * are its two ways in, and only the Builder path passes a Builder to setBuilder.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;

/**
 * Wire message of the return/refund operate feedback chat card. Its tap callback
 * (plugins/chat/returnrefund/callback/RrFeedbackCardCallback) reads none of its fields, and the tree
 * gives neither its fields nor its card, so none are written here.
 */
public final class ChatRROperateFeedbackCardInfo extends Message {

    private static final long serialVersionUID = 0L;

    public ChatRROperateFeedbackCardInfo() {
    }

    /**
     * Runs the empty public constructor first, then hands the Builder to the base Message.
     */
    private ChatRROperateFeedbackCardInfo(Builder builder) {
        this();
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatRROperateFeedbackCardInfo> {
        public Builder() {
        }

        @Override
        public ChatRROperateFeedbackCardInfo build() {
            return new ChatRROperateFeedbackCardInfo(this);
        }
    }
}
