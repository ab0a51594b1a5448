/*
 * Holds one markdown image's URL, width and height as an immutable Wire message built only through
 * Builder.build(). build() passes the Builder to a private constructor, which copies the three
 * values and calls setBuilder. equals compares the three fields, and hashCode folds them in the
 * same order and caches the result in the inherited field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of one markdown image: its URL and size. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ImageSizeInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String url;

    /**
     * A boxed Integer, so null (unset) is kept apart from 0, and no range is checked.
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer width;

    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer height;

    private ImageSizeInfo(Builder builder) {
        this.url = builder.url;
        this.width = builder.width;
        this.height = builder.height;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImageSizeInfo)) {
            return false;
        }
        ImageSizeInfo other = (ImageSizeInfo) obj;
        return equals(this.url, other.url)
                && equals(this.width, other.width)
                && equals(this.height, other.height);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Worked example with url null, width 2 and height 3: 0, then 0*37 + 2 = 2, then 2*37
            // + 3 = 77.
            result = (this.url != null ? this.url.hashCode() : 0);
            result = result * 37 + (this.width != null ? this.width.hashCode() : 0);
            result = result * 37 + (this.height != null ? this.height.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ImageSizeInfo> {

        public String url;
        public Integer width;
        public Integer height;

        public Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder width(Integer width) {
            this.width = width;
            return this;
        }

        public Builder height(Integer height) {
            this.height = height;
            return this;
        }

        @Override
        public ImageSizeInfo build() {
            return new ImageSizeInfo(this);
        }
    }
}
