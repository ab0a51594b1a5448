/*
 * Holds a video message's URL, thumbnail URL, duration and thumbnail size as an immutable Wire
 * message built only through Builder.build(). The private constructor copies the five Builder
 * values into final fields and calls setBuilder. equals compares the same five fields that
 * hashCode folds together, in the same order, so equal messages hash alike. The hash is cached in
 * the inherited field after the first nonzero result.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of a video chat message: the video's URL, its thumbnail's URL, length (seconds) and
 * size. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatVideoInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String video_url;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String thumb_url;

    /**
     * A boxed Integer, so null means unset and differs from 0 in equals. No range is checked here,
     * so any value the Builder holds is stored unchanged.
     */
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer duration_seconds;

    /**
     * The Builder setters take whatever the caller passes. Width and height are not checked
     * against each other or against the thumbnail at thumb_url.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer thumb_width;

    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer thumb_height;

    private ChatVideoInfo(Builder builder) {
        this.video_url = builder.video_url;
        this.thumb_url = builder.thumb_url;
        this.duration_seconds = builder.duration_seconds;
        this.thumb_width = builder.thumb_width;
        this.thumb_height = builder.thumb_height;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatVideoInfo)) {
            return false;
        }
        ChatVideoInfo other = (ChatVideoInfo) obj;
        return equals(this.video_url, other.video_url)
                && equals(this.thumb_url, other.thumb_url)
                && equals(this.duration_seconds, other.duration_seconds)
                && equals(this.thumb_width, other.thumb_width)
                && equals(this.thumb_height, other.thumb_height);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Worked example with only duration_seconds = 5 set: 0, then 0*37+0 = 0, then 0*37+5 =
            // 5, then 5*37+0 = 185, then 185*37+0 = 6845, which is cached.
            result = (this.video_url != null ? this.video_url.hashCode() : 0);
            result = result * 37 + (this.thumb_url != null ? this.thumb_url.hashCode() : 0);
            result = result * 37 + (this.duration_seconds != null ? this.duration_seconds.hashCode() : 0);
            result = result * 37 + (this.thumb_width != null ? this.thumb_width.hashCode() : 0);
            result = result * 37 + (this.thumb_height != null ? this.thumb_height.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatVideoInfo> {

        public String video_url;
        public String thumb_url;
        /**
         * All Builder fields start null, and build() requires none of them to be set.
         */
        public Integer duration_seconds;
        public Integer thumb_width;
        public Integer thumb_height;

        public Builder() {
        }

        public Builder video_url(String videoUrl) {
            this.video_url = videoUrl;
            return this;
        }

        public Builder thumb_url(String thumbUrl) {
            this.thumb_url = thumbUrl;
            return this;
        }

        public Builder duration_seconds(Integer durationSeconds) {
            this.duration_seconds = durationSeconds;
            return this;
        }

        public Builder thumb_width(Integer thumbWidth) {
            this.thumb_width = thumbWidth;
            return this;
        }

        public Builder thumb_height(Integer thumbHeight) {
            this.thumb_height = thumbHeight;
            return this;
        }

        @Override
        public ChatVideoInfo build() {
            return new ChatVideoInfo(this);
        }
    }
}
