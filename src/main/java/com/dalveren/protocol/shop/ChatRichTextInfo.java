/*
 * Holds a chat text, a rich-text flag and a nested RichTextInfo as an immutable Wire message
 * created only through Builder.build(). The private constructor copies the three Builder values
 * into final fields and passes the Builder to setBuilder. equals and hashCode both cover exactly
 * these three fields in the same order, and hashCode caches its result in the inherited field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a rich text chat message: its text, whether it holds rich text markup, and the rich text with its links. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatRichTextInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String text;

    /**
     * A boxed Boolean, so it can be null as well as true or false. Null counts as a value of its
     * own in both equals and the hash.
     */
    @ProtoField(tag = 2, type = Message.Datatype.BOOL)
    public final Boolean has_rich_text;

    @ProtoField(tag = 3)
    public final RichTextInfo rich_text_info;

    private ChatRichTextInfo(Builder builder) {
        this.text = builder.text;
        this.has_rich_text = builder.has_rich_text;
        this.rich_text_info = builder.rich_text_info;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatRichTextInfo)) {
            return false;
        }
        ChatRichTextInfo other = (ChatRichTextInfo) obj;
        return equals(this.text, other.text)
                && equals(this.has_rich_text, other.has_rich_text)
                && equals(this.rich_text_info, other.rich_text_info);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = (this.text != null ? this.text.hashCode() : 0);
            // Worked example: with text null and has_rich_text true, this line gives 0*37 + 1231 =
            // 1231, because Boolean.TRUE hashes to 1231. The next line then gives 1231*37 + 0 =
            // 45547 when rich_text_info is null.
            result = result * 37 + (this.has_rich_text != null ? this.has_rich_text.hashCode() : 0);
            result = result * 37 + (this.rich_text_info != null ? this.rich_text_info.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatRichTextInfo> {

        public String text;
        public Boolean has_rich_text;
        public RichTextInfo rich_text_info;

        public Builder() {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder has_rich_text(Boolean hasRichText) {
            this.has_rich_text = hasRichText;
            return this;
        }

        public Builder rich_text_info(RichTextInfo richTextInfo) {
            this.rich_text_info = richTextInfo;
            return this;
        }

        @Override
        public ChatRichTextInfo build() {
            return new ChatRichTextInfo(this);
        }
    }
}
