/*
 * Holds a markdown chat message as a Wire protobuf message: plain text, one nested MarkdownInfo
 * and a repeated list of inline components. It is made only through Builder, whose build() feeds
 * the private constructor. equals and hashCode cover all three fields in order, and the hash is
 * cached.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * Wire message of a markdown chat message: its text, the image sizes of its images and its inline components. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMarkdownInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String text;

    @ProtoField(tag = 2)
    public final MarkdownInfo markdown_info;

    /**
     * REPEATED with messageType tells Wire the element class, because the list's generic type is
     * erased at run time.
     */
    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = MarkdownInlineComponent.class)
    public final List<MarkdownInlineComponent> inline_components;

    private ChatMarkdownInfo(Builder builder) {
        this.text = builder.text;
        this.markdown_info = builder.markdown_info;
        // immutableCopyOf gives the message its own unmodifiable list, so later changes to the
        // builder's list do not reach a built message.
        this.inline_components = immutableCopyOf(builder.inline_components);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatMarkdownInfo)) {
            return false;
        }
        ChatMarkdownInfo other = (ChatMarkdownInfo) obj;
        return equals(this.text, other.text)
                && equals(this.markdown_info, other.markdown_info)
                && equals(this.inline_components, other.inline_components);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = (this.text != null ? this.text.hashCode() : 0);
            result = result * 37 + (this.markdown_info != null ? this.markdown_info.hashCode() : 0);
            // A null list adds 1 rather than 0, following Wire's convention for repeated fields.
            result = result * 37 + (this.inline_components != null ? this.inline_components.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMarkdownInfo> {

        public String text;
        public MarkdownInfo markdown_info;
        public List<MarkdownInlineComponent> inline_components;

        public Builder() {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder markdown_info(MarkdownInfo markdownInfo) {
            this.markdown_info = markdownInfo;
            return this;
        }

        public Builder inline_components(List<MarkdownInlineComponent> inlineComponents) {
            // checkForNulls rejects a list that holds a null element, so the failure shows at this
            // setter rather than during encoding.
            this.inline_components = checkForNulls(inlineComponents);
            return this;
        }

        @Override
        public ChatMarkdownInfo build() {
            return new ChatMarkdownInfo(this);
        }
    }
}
