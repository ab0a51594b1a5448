/*
 * Holds a list of ImageSizeInfo entries as an immutable Wire message built only through
 * Builder.build(). build() takes the list through immutableCopyOf and calls setBuilder. equals and
 * the cached hashCode depend only on that list.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * Wire message of a markdown text's image sizes. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class MarkdownInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = ImageSizeInfo.class)
    public final List<ImageSizeInfo> image_size_info;

    private MarkdownInfo(Builder builder) {
        this.image_size_info = immutableCopyOf(builder.image_size_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MarkdownInfo)) {
            return false;
        }
        MarkdownInfo other = (MarkdownInfo) obj;
        return equals(this.image_size_info, other.image_size_info);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // Null gives 1, as an empty list also does. Under the List.hashCode() rule, a
            // one-entry list gives 31*1 plus that entry's hash.
            result = (this.image_size_info != null ? this.image_size_info.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MarkdownInfo> {

        public List<ImageSizeInfo> image_size_info;

        public Builder() {
        }

        public Builder image_size_info(List<ImageSizeInfo> imageSizeInfo) {
            // The list goes through checkForNulls, and the list that call returns is the one kept.
            this.image_size_info = checkForNulls(imageSizeInfo);
            return this;
        }

        @Override
        public MarkdownInfo build() {
            return new MarkdownInfo(this);
        }
    }
}
