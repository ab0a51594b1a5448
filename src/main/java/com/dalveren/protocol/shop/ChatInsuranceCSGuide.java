/*
 * Marks the insurance customer service entrance as a Wire protobuf message with no declared
 * fields, so the message's presence is the whole signal.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the insurance customer service entrance. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatInsuranceCSGuide extends Message {

    private static final long serialVersionUID = 0L;

    private ChatInsuranceCSGuide(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ChatInsuranceCSGuide)) {
            return false;
        }
        // With no fields to compare, any two instances are equal.
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A fixed non-zero value keeps the hash consistent with equals and lets the cache hold
            // after the first call.
            result = 1;
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatInsuranceCSGuide> {


        public Builder() {
        }

        @Override
        public ChatInsuranceCSGuide build() {
            return new ChatInsuranceCSGuide(this);
        }
    }
}
