/*
 * Immutable Wire message built through its Builder. All five fields are optional and null when
 * unset, and content nests a MsgContent message. equals and hashCode cover all five in the same
 * order, with the hash cached in the inherited hashCode field.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of one chunk of a streamed message: its sequence number, time in nanoseconds, whether it is safe to show, whether it is the last, and the content so far. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class MsgChunk extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * INT32 maps to a boxed Integer, so an unset seq stays null rather than 0.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer seq;

    /**
     * UINT64 in a signed Long; values past Long.MAX_VALUE read as negative.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long timestamp_ns;

    /**
     * Boxed Boolean: null is a third state beside true and false, and it hashes to 0 where false
     * hashes to 1237.
     */
    @ProtoField(tag = 3, type = Message.Datatype.BOOL)
    public final Boolean is_safe;

    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public final Boolean finished;

    /**
     * Nested MsgContent message, taken from the field type since no datatype is given.
     */
    @ProtoField(tag = 5)
    public final MsgContent content;

    private MsgChunk(Builder builder) {
        this.seq = builder.seq;
        this.timestamp_ns = builder.timestamp_ns;
        this.is_safe = builder.is_safe;
        this.finished = builder.finished;
        this.content = builder.content;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MsgChunk)) {
            return false;
        }
        MsgChunk other = (MsgChunk) obj;
        return equals(this.seq, other.seq)
                && equals(this.timestamp_ns, other.timestamp_ns)
                && equals(this.is_safe, other.is_safe)
                && equals(this.finished, other.finished)
                && equals(this.content, other.content);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // With only is_safe set to true, the steps give 1231 times 37 twice, so 1685239; with
            // only seq 2 set, 2 times 37 to the fourth, so 3748322.
            result = (this.seq != null ? this.seq.hashCode() : 0);
            result = result * 37 + (this.timestamp_ns != null ? this.timestamp_ns.hashCode() : 0);
            result = result * 37 + (this.is_safe != null ? this.is_safe.hashCode() : 0);
            result = result * 37 + (this.finished != null ? this.finished.hashCode() : 0);
            result = result * 37 + (this.content != null ? this.content.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    /**
     * Setters return the builder for chaining; build() does not check that any field is set.
     */
    public static final class Builder extends Message.Builder<MsgChunk> {

        public Integer seq;
        public Long timestamp_ns;
        public Boolean is_safe;
        public Boolean finished;
        public MsgContent content;

        public Builder() {
        }

        public Builder seq(Integer seq) {
            this.seq = seq;
            return this;
        }

        public Builder timestamp_ns(Long timestampNs) {
            this.timestamp_ns = timestampNs;
            return this;
        }

        public Builder is_safe(Boolean isSafe) {
            this.is_safe = isSafe;
            return this;
        }

        public Builder finished(Boolean finished) {
            this.finished = finished;
            return this;
        }

        public Builder content(MsgContent content) {
            this.content = content;
            return this;
        }

        @Override
        public MsgChunk build() {
            return new MsgChunk(this);
        }
    }
}
