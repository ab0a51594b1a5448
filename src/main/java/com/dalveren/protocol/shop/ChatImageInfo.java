/*
 * Describes one image chat message as a Wire protobuf message made only through its Builder: set
 * any subset of the five fields, then call build(), which hands the builder to the private
 * constructor. Unset fields stay null, and equals and hashCode treat a null field as different
 * from any set value. The hash is folded over the fields in declaration order and cached on first
 * use.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of an image chat message: the image, its thumbnail, the thumbnail's size and its CBC tracking option. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatImageInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String imageUrl;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String thumbUrl;

    /**
     * Width and height are plain INT32 values, and nothing here checks that they are positive or
     * that they match the image at thumbUrl.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer thumbWidth;

    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer thumbHeight;

    /**
     * Kept as a raw Integer, so any value read from the wire is accepted without a range check.
     */
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer cbc_msg_track_option;

    private ChatImageInfo(Builder builder) {
        this.imageUrl = builder.imageUrl;
        this.thumbUrl = builder.thumbUrl;
        this.thumbWidth = builder.thumbWidth;
        this.thumbHeight = builder.thumbHeight;
        this.cbc_msg_track_option = builder.cbc_msg_track_option;
        // setBuilder lets Wire's base class keep the builder's unknown fields, so fields not
        // declared here survive a decode and re-encode.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatImageInfo)) {
            return false;
        }
        ChatImageInfo other = (ChatImageInfo) obj;
        return equals(this.imageUrl, other.imageUrl)
                && equals(this.thumbUrl, other.thumbUrl)
                && equals(this.thumbWidth, other.thumbWidth)
                && equals(this.thumbHeight, other.thumbHeight)
                && equals(this.cbc_msg_track_option, other.cbc_msg_track_option);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Example: with imageUrl and thumbUrl null, thumbWidth 100, thumbHeight 50 and the
            // option null, the result runs 0, 0, 100, 3750, then 138750.
            result = (this.imageUrl != null ? this.imageUrl.hashCode() : 0);
            result = result * 37 + (this.thumbUrl != null ? this.thumbUrl.hashCode() : 0);
            result = result * 37 + (this.thumbWidth != null ? this.thumbWidth.hashCode() : 0);
            result = result * 37 + (this.thumbHeight != null ? this.thumbHeight.hashCode() : 0);
            result = result * 37 + (this.cbc_msg_track_option != null ? this.cbc_msg_track_option.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Setters return the builder so calls chain, and the same builder can be built again to get
     * another equal message.
     */
    public static final class Builder extends Message.Builder<ChatImageInfo> {

        public String imageUrl;
        public String thumbUrl;
        public Integer thumbWidth;
        public Integer thumbHeight;
        public Integer cbc_msg_track_option;

        public Builder() {
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder thumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
            return this;
        }

        public Builder thumbWidth(Integer thumbWidth) {
            this.thumbWidth = thumbWidth;
            return this;
        }

        public Builder thumbHeight(Integer thumbHeight) {
            this.thumbHeight = thumbHeight;
            return this;
        }

        public Builder cbc_msg_track_option(Integer cbc_msg_track_option) {
            this.cbc_msg_track_option = cbc_msg_track_option;
            return this;
        }

        @Override
        public ChatImageInfo build() {
            return new ChatImageInfo(this);
        }
    }
}
