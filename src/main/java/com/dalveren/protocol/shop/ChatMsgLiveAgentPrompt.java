/*
 * Immutable Wire message holding a live-agent prompt with its display text and an opaque
 * pass-through string. It can only be built through Builder, which has no constructor taking an
 * existing message. build() passes the builder to the private constructor, which assigns both
 * fields and then calls setBuilder. equals and hashCode both use the two fields in tag order.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a FAQ bot's prompt to chat with a live agent: its text and the data passed back when it is tapped. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMsgLiveAgentPrompt extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String live_agent_text;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String pass_through_data;

    /**
     * Fields are read straight from the builder. Changing the builder after build() does not
     * affect the message, because both fields are final Strings.
     */
    private ChatMsgLiveAgentPrompt(Builder builder) {
        this.live_agent_text = builder.live_agent_text;
        this.pass_through_data = builder.pass_through_data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsgLiveAgentPrompt)) {
            return false;
        }
        ChatMsgLiveAgentPrompt other = (ChatMsgLiveAgentPrompt) obj;
        // Two prompts are equal only if both the text and the pass-through string match. A null on
        // both sides counts as a match.
        return equals(this.live_agent_text, other.live_agent_text)
                && equals(this.pass_through_data, other.pass_through_data);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Both nulls contribute 0, so a prompt with neither field set hashes to 0 and, because
            // 0 means "not cached", is rehashed on every call.
            result = (this.live_agent_text != null ? this.live_agent_text.hashCode() : 0);
            result = result * 37 + (this.pass_through_data != null ? this.pass_through_data.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgLiveAgentPrompt> {

        public String live_agent_text;
        public String pass_through_data;

        public Builder() {
        }

        /**
         * The setters return the builder so calls can be chained, as in
         * live_agent_text(...).pass_through_data(...).build().
         */
        public Builder live_agent_text(String liveAgentText) {
            this.live_agent_text = liveAgentText;
            return this;
        }

        public Builder pass_through_data(String passThroughData) {
            this.pass_through_data = passThroughData;
            return this;
        }

        @Override
        public ChatMsgLiveAgentPrompt build() {
            return new ChatMsgLiveAgentPrompt(this);
        }
    }
}
