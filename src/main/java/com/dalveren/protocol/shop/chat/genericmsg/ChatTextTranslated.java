/*
 * Holds a translated chat text and its source as an immutable Wire message with string fields at
 * tags 1 and 2. It is made either through the public constructor or through the mutable Builder.
 * Equality and the cached hash both depend on these two fields alone.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a chat text's translation: the translated text and the source (the translator)
 * it came from. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatTextTranslated extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String translated_text;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String source;

    /**
     * Both the Builder path and direct construction assign the fields here, so a new field has to
     * be added to this constructor and to the private one.
     */
    public ChatTextTranslated(String translatedText, String source) {
        this.translated_text = translatedText;
        this.source = source;
    }

    private ChatTextTranslated(Builder builder) {
        this(builder.translated_text, builder.source);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatTextTranslated)) {
            return false;
        }
        ChatTextTranslated other = (ChatTextTranslated) obj;
        return equals(this.translated_text, other.translated_text) && equals(this.source, other.source);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // The inherited hashCode field caches the result, with 0 meaning not yet computed. A hash
        // that comes out 0, as when both fields are null, is recomputed on every call.
        if (result == 0) {
            result = this.translated_text != null ? this.translated_text.hashCode() : 0;
            // With a text hash of 2 and a source hash of 5, this gives 2 * 37 + 5 = 79.
            result = result * 37 + (this.source != null ? this.source.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatTextTranslated> {

        public String translated_text;
        public String source;

        public Builder() {
        }

        public Builder(ChatTextTranslated message) {
            super(message);
            // A null message leaves both fields null, the same state the empty constructor gives.
            if (message != null) {
                this.translated_text = message.translated_text;
                this.source = message.source;
            }
        }

        public Builder translated_text(String translatedText) {
            this.translated_text = translatedText;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        @Override
        public ChatTextTranslated build() {
            return new ChatTextTranslated(this);
        }
    }
}
