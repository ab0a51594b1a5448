package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of an inline component of a markdown message, by its key. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class MarkdownInlineComponent extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String key;

    private MarkdownInlineComponent(Builder builder) {
        this.key = builder.key;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MarkdownInlineComponent)) {
            return false;
        }
        MarkdownInlineComponent other = (MarkdownInlineComponent) obj;
        return equals(this.key, other.key);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = (this.key != null ? this.key.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MarkdownInlineComponent> {

        public String key;

        public Builder() {
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        @Override
        public MarkdownInlineComponent build() {
            return new MarkdownInlineComponent(this);
        }
    }
}
