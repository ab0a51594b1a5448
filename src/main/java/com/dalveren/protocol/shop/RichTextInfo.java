/*
 * Pairs a text with its hyperlink entries in an immutable Wire message that can only be built
 * through Builder. build() passes the builder to the private constructor. That constructor takes
 * text as it is, runs the list through immutableCopyOf and keeps the builder's unknown fields via
 * setBuilder. equals and hashCode cover both fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

/**
 * Wire message of a rich text: its text and the data of the links in it. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class RichTextInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String text;

    /**
     * messageType tells Wire which class to decode each repeated entry as.
     */
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = HyperlinkData.class)
    public final List<HyperlinkData> hyperlink_data;

    private RichTextInfo(Builder builder) {
        this.text = builder.text;
        this.hyperlink_data = immutableCopyOf(builder.hyperlink_data);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RichTextInfo)) {
            return false;
        }
        RichTextInfo other = (RichTextInfo) obj;
        return equals(this.text, other.text) && equals(this.hyperlink_data, other.hyperlink_data);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = (this.text != null ? this.text.hashCode() : 0);
            // A null list adds 1 rather than 0, and an empty list's hashCode is also 1, so the two
            // hash alike; with text null, both give 0*37 + 1 = 1.
            result = result * 37 + (this.hyperlink_data != null ? this.hyperlink_data.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<RichTextInfo> {

        public String text;
        /**
         * Unlike the other builders here, this list starts null instead of empty, and the
         * constructor's immutableCopyOf call is what handles a list that was never set.
         */
        public List<HyperlinkData> hyperlink_data;

        public Builder() {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder hyperlink_data(List<HyperlinkData> hyperlinkData) {
            // Rejects a list holding a null element, so a null entry is caught when it is set
            // rather than when the message is encoded.
            this.hyperlink_data = checkForNulls(hyperlinkData);
            return this;
        }

        @Override
        public RichTextInfo build() {
            return new RichTextInfo(this);
        }
    }
}
