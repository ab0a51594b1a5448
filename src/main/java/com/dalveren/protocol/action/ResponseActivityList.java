/*
 * Holds one nullable error code as a Wire protobuf message, built either through the public
 * constructor or through Builder, whose build() goes through the private constructor so that
 * Wire's base class also receives the builder. Equality and hashing look only at errcode, and the
 * hash is cached in the inherited hashCode field.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the server's answer to an activity list request. The tree gives only its error
 * code (0 when the call succeeded), which the v4 envelope copies in; its field number is not in the
 * tree: 1 is chosen, as in the common answer.
 */
public final class ResponseActivityList extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Tag 1 is this field's identity on the wire, so changing it stops this class reading what the
     * other side writes.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer errcode;

    public ResponseActivityList(Integer errcode) {
        this.errcode = errcode;
    }

    private ResponseActivityList(Builder builder) {
        this(builder.errcode);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ResponseActivityList)) {
            return false;
        }
        return equals(this.errcode, ((ResponseActivityList) obj).errcode);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        // Zero means not yet computed, so a message whose errcode is null or 0 hashes to 0 and is
        // recomputed on every call.
        if (result == 0) {
            result = this.errcode != null ? this.errcode.hashCode() : 0;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseActivityList> {

        public Integer errcode;

        public Builder() {
        }

        public Builder(ResponseActivityList message) {
            super(message);
            if (message != null) {
                this.errcode = message.errcode;
            }
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        @Override
        public ResponseActivityList build() {
            return new ResponseActivityList(this);
        }
    }
}
