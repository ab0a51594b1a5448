/*
 * Carries the shared result fields of a server answer as a Wire protobuf message with four
 * optional fields, each null when absent. A message is made either directly or by a Builder whose
 * setters chain and whose build() goes through the private constructor. Builder(ResponseCommon)
 * copies an existing message so one field can be changed without touching the original. equals and
 * hashCode cover all four fields in declaration order, and the hash is computed lazily and then
 * cached.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the common part of a server answer: the error code and message (errcode 0 when
 * the call succeeded) and, for sign-up and login answers, the user id and whether the account was
 * newly created. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ResponseCommon extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String err_message;

    /**
     * UINT64 is held in a signed Long, so ids above Long.MAX_VALUE read back as negative numbers.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long userid;

    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public final Boolean is_new_create;

    public ResponseCommon(Integer errcode, String errMessage, Long userid, Boolean isNewCreate) {
        this.errcode = errcode;
        this.err_message = errMessage;
        this.userid = userid;
        this.is_new_create = isNewCreate;
    }

    private ResponseCommon(Builder builder) {
        this(builder.errcode, builder.err_message, builder.userid, builder.is_new_create);
        // setBuilder hands the builder to Wire's base class, which keeps any unknown fields it
        // collected so they survive re-encoding.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ResponseCommon)) {
            return false;
        }
        ResponseCommon other = (ResponseCommon) obj;
        return equals(this.errcode, other.errcode)
                && equals(this.err_message, other.err_message)
                && equals(this.userid, other.userid)
                && equals(this.is_new_create, other.is_new_create);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.errcode != null ? this.errcode.hashCode() : 0;
            // Each step multiplies by 37 before adding the next field: with errcode 1 and the
            // other three fields null, the result runs 1, 37, 1369, then 50653.
            result = result * 37 + (this.err_message != null ? this.err_message.hashCode() : 0);
            result = result * 37 + (this.userid != null ? this.userid.hashCode() : 0);
            result = result * 37 + (this.is_new_create != null ? this.is_new_create.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseCommon> {

        public Integer errcode;
        public String err_message;
        public Long userid;
        public Boolean is_new_create;

        public Builder() {
        }

        public Builder(ResponseCommon message) {
            super(message);
            // A null message leaves every field null, the same as the no-argument constructor.
            if (message != null) {
                this.errcode = message.errcode;
                this.err_message = message.err_message;
                this.userid = message.userid;
                this.is_new_create = message.is_new_create;
            }
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder err_message(String errMessage) {
            this.err_message = errMessage;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        public Builder is_new_create(Boolean isNewCreate) {
            this.is_new_create = isNewCreate;
            return this;
        }

        @Override
        public ResponseCommon build() {
            return new ResponseCommon(this);
        }
    }
}
