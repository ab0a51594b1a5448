/*
 * Holds one inline component of a markdown message as an immutable Wire message, which only
 * Builder can create because the constructor is private. Builder collects the four values through
 * chained setters. build() passes the builder to the constructor, which copies each field and
 * hands the builder to setBuilder so its unknown fields stay with the message. Content repeats the
 * same pattern one level down, and its public two-argument constructor lets callers skip its
 * Builder. equals and hashCode walk the fields in the same order, so two messages that compare
 * equal always hash alike.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

/**
 * Wire message of an inline component of a markdown message, by its key: its component id (the
 * text names it as {@code <!--component_NN-->}), the chat message type it is drawn as and its
 * content. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class MarkdownInlineComponent extends Message {

    /**
     * Kept at 0 so Java serialization accepts older serialized instances; changing it makes
     * reading them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String key;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String component_id;

    /**
     * A plain INT32 on the wire, so any number decodes here; nothing in this class limits it to
     * known message types.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer msg_type;

    /**
     * No type attribute, so Wire encodes this field as an embedded message of type Content.
     */
    @ProtoField(tag = 4)
    public final Content content;

    /**
     * Reads the builder's field references at this moment, so setter calls made on the same
     * builder afterwards don't change this message.
     */
    private MarkdownInlineComponent(Builder builder) {
        this.key = builder.key;
        this.component_id = builder.component_id;
        this.msg_type = builder.msg_type;
        this.content = builder.content;
        // setBuilder pulls over the unknown fields the builder holds; without it, fields the
        // decoder didn't recognise would be lost from the message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The class is final, so instanceof matches only this exact type; null also fails here and
        // returns false.
        if (!(obj instanceof MarkdownInlineComponent)) {
            return false;
        }
        MarkdownInlineComponent other = (MarkdownInlineComponent) obj;
        // Uses Message's null-aware equals helper, so two absent fields count as equal, and
        // content is compared through Content.equals.
        return equals(this.key, other.key) && equals(this.component_id, other.component_id)
                && equals(this.msg_type, other.msg_type) && equals(this.content, other.content);
    }

    @Override
    public int hashCode() {
        // hashCode is Message's cache field, where 0 means not yet computed; a message whose
        // fields hash to exactly 0, such as one with every field null, is simply recomputed on
        // each call, and the final fields keep the result the same.
        int result = this.hashCode;
        if (result == 0) {
            // Worked example with only msg_type = 5 set: 0, then 0*37+0 = 0, then 0*37+5 = 5, then
            // 5*37+0 = 185.
            result = (this.key != null ? this.key.hashCode() : 0);
            result = result * 37 + (this.component_id != null ? this.component_id.hashCode() : 0);
            result = result * 37 + (this.msg_type != null ? this.msg_type.hashCode() : 0);
            result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * The fields are public, so a caller can also assign them directly; none of the setters checks
     * its argument, so nulls pass through to the built message.
     */
    public static final class Builder extends Message.Builder<MarkdownInlineComponent> {

        public String key;
        public String component_id;
        public Integer msg_type;
        public Content content;

        public Builder() {
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder component_id(String component_id) {
            this.component_id = component_id;
            return this;
        }

        public Builder msg_type(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        public Builder content(Content content) {
            this.content = content;
            return this;
        }

        @Override
        public MarkdownInlineComponent build() {
            return new MarkdownInlineComponent(this);
        }
    }

    /** A component's content: the JSON its DRE template reads and the message's own bytes. */
    public static final class Content extends Message {

        private static final long serialVersionUID = 0L;

        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String chat_msg_json;

        @ProtoField(tag = 2, type = Message.Datatype.BYTES)
        public final ByteString msg_content_byte;

        /**
         * Lets callers create Content without a Builder; a message made this way has no builder to
         * take unknown fields from.
         */
        public Content(String chat_msg_json, ByteString msg_content_byte) {
            this.chat_msg_json = chat_msg_json;
            this.msg_content_byte = msg_content_byte;
        }

        /**
         * Delegates to the public constructor and then calls setBuilder, so both routes set the
         * two fields the same way.
         */
        private Content(Builder builder) {
            this(builder.chat_msg_json, builder.msg_content_byte);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Content)) {
                return false;
            }
            Content other = (Content) obj;
            return equals(this.chat_msg_json, other.chat_msg_json) && equals(this.msg_content_byte, other.msg_content_byte);
        }

        @Override
        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                result = (this.chat_msg_json != null ? this.chat_msg_json.hashCode() : 0);
                // Example: with chat_msg_json null, the result is 0*37 plus the ByteString's hash,
                // so the byte content alone decides the value.
                result = result * 37 + (this.msg_content_byte != null ? this.msg_content_byte.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Content> {

            public String chat_msg_json;
            public ByteString msg_content_byte;

            public Builder() {
            }

            public Builder chat_msg_json(String chat_msg_json) {
                this.chat_msg_json = chat_msg_json;
                return this;
            }

            public Builder msg_content_byte(ByteString msg_content_byte) {
                this.msg_content_byte = msg_content_byte;
                return this;
            }

            @Override
            public Content build() {
                return new Content(this);
            }
        }
    }
}
