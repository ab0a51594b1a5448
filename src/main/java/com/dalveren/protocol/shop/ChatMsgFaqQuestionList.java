/*
 * Immutable Wire message holding a FAQ question list: an optional title and a repeated list of
 * question strings. It can only be made through Builder, since there is no public constructor and
 * no Builder that starts from an existing message. build() hands the builder to the private
 * constructor, which stores the title, runs the list through immutableCopyOf and then calls
 * setBuilder.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * Wire message of a FAQ bot's list of questions: its title and the questions. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMsgFaqQuestionList extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String title;

    /**
     * REPEATED means each string is encoded as its own occurrence of tag 2, so an empty list and
     * an unset one look the same on the wire.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> questions;

    private ChatMsgFaqQuestionList(Builder builder) {
        this.title = builder.title;
        this.questions = immutableCopyOf(builder.questions);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMsgFaqQuestionList)) {
            return false;
        }
        ChatMsgFaqQuestionList other = (ChatMsgFaqQuestionList) obj;
        return equals(this.title, other.title)
                && equals(this.questions, other.questions);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null title contributes 0 but a null list contributes 1. With both null, the hash
            // is 0*37+1 = 1.
            result = (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + (this.questions != null ? this.questions.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqQuestionList> {

        public String title;
        public List<String> questions;

        public Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * The setter replaces the whole list after the Wire base's checkForNulls has seen it.
         * Calling it again discards the earlier list.
         */
        public Builder questions(List<String> questions) {
            this.questions = checkForNulls(questions);
            return this;
        }

        @Override
        public ChatMsgFaqQuestionList build() {
            return new ChatMsgFaqQuestionList(this);
        }
    }
}
