package com.dalveren.mms.mmsdetect.reporter;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfC;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire protobuf message for one endpoint detection result. All 29 fields are immutable and may be
 * null, because neither constructor fills in the DEFAULT_ values.
 */
public final class MMCEndpointDetectEvent extends Message {
    /**
     * Hook consulted by equals, hashCode and the builder. When it is set and its check reports the
     * call as handled, the hook's result is returned in place of the normal logic.
     */
    public static IAFz3z perfEntry;

    private static final long serialVersionUID = 0L;
    /**
     * Zero defaults that readers can fall back on when a field is null. Nothing in this class
     * assigns them automatically.
     */
    public static final Integer DEFAULT_LOOP = 0;
    public static final Integer DEFAULT_DNS_COST = 0;
    public static final Integer DEFAULT_PING_COST = 0;
    public static final Integer DEFAULT_HTTP_UPLOAD_SPEED = 0;
    public static final Integer DEFAULT_HTTP_UPLOAD_CODE = 0;
    public static final Integer DEFAULT_HTTP_DOWNLOAD_SPEED = 0;
    public static final Integer DEFAULT_HTTP_DOWNLOAD_CODE = 0;
    public static final Integer DEFAULT_QUIC_UPLOAD_SPEED = 0;
    public static final Integer DEFAULT_QUIC_UPLOAD_CODE = 0;
    public static final Integer DEFAULT_QUIC_DOWNLOAD_SPEED = 0;
    public static final Integer DEFAULT_QUIC_DOWNLOAD_CODE = 0;
    public static final Integer DEFAULT_PING_CODE = 0;
    public static final Integer DEFAULT_MTR_CODE = 0;
    public static final Integer DEFAULT_DNS_CODE = 0;
    public static final Float DEFAULT_PING_LOSS_RATE = 0f;
    public static final Integer DEFAULT_PING_JITTER = 0;

    /**
     * Tag numbers fix the wire format. Renumbering or reusing a tag breaks decoding of messages
     * already encoded with the old numbers.
     */
    @ProtoField(
            tag = 1,
            type = Datatype.STRING
    )
    public final String domain;

    @ProtoField(
            tag = 2,
            type = Datatype.STRING
    )
    public final String oper;

    /**
     * UINT32 is carried in a signed Integer, so wire values above Integer.MAX_VALUE show up here
     * as negative numbers.
     */
    @ProtoField(
            tag = 3,
            type = Datatype.UINT32
    )
    public final Integer loop;

    @ProtoField(
            tag = 4,
            type = Datatype.STRING
    )
    public final String server_ip;

    @ProtoField(
            tag = 5,
            type = Datatype.UINT32
    )
    public final Integer dns_cost;

    @ProtoField(
            tag = 6,
            type = Datatype.UINT32
    )
    public final Integer ping_cost;

    @ProtoField(
            tag = 7,
            type = Datatype.STRING
    )
    public final String mtr_routers;

    @ProtoField(
            tag = 8,
            type = Datatype.STRING
    )
    public final String mtr_costs;

    @ProtoField(
            tag = 9,
            type = Datatype.STRING
    )
    public final String mtr_loss_rate;

    @ProtoField(
            tag = 10,
            type = Datatype.UINT32
    )
    public final Integer http_upload_speed;

    @ProtoField(
            tag = 11,
            type = Datatype.UINT32
    )
    public final Integer http_upload_code;

    @ProtoField(
            tag = 12,
            type = Datatype.UINT32
    )
    public final Integer http_download_speed;

    @ProtoField(
            tag = 13,
            type = Datatype.UINT32
    )
    public final Integer http_download_code;

    @ProtoField(
            tag = 14,
            type = Datatype.UINT32
    )
    public final Integer quic_upload_speed;

    @ProtoField(
            tag = 15,
            type = Datatype.UINT32
    )
    public final Integer quic_upload_code;

    @ProtoField(
            tag = 16,
            type = Datatype.UINT32
    )
    public final Integer quic_download_speed;

    @ProtoField(
            tag = 17,
            type = Datatype.UINT32
    )
    public final Integer quic_download_code;

    @ProtoField(
            tag = 18,
            type = Datatype.STRING
    )
    public final String x_cdn;

    @ProtoField(
            tag = 19,
            type = Datatype.UINT32
    )
    public final Integer ping_code;

    @ProtoField(
            tag = 20,
            type = Datatype.STRING
    )
    public final String ping_err_msg;

    @ProtoField(
            tag = 21,
            type = Datatype.UINT32
    )
    public final Integer mtr_code;

    @ProtoField(
            tag = 22,
            type = Datatype.STRING
    )
    public final String mtr_err_msg;

    @ProtoField(
            tag = 23,
            type = Datatype.UINT32
    )
    public final Integer dns_code;

    @ProtoField(
            tag = 24,
            type = Datatype.STRING
    )
    public final String dns_err_msg;

    /**
     * The only FLOAT field. Equality and hashing follow Float.equals, so NaN equals NaN and 0.0f
     * differs from -0.0f.
     */
    @ProtoField(
            tag = 25,
            type = Datatype.FLOAT
    )
    public final Float ping_loss_rate;

    @ProtoField(
            tag = 26,
            type = Datatype.UINT32
    )
    public final Integer ping_jitter;

    @ProtoField(
            tag = 27,
            type = Datatype.STRING
    )
    public final String ip;

    @ProtoField(
            tag = 28,
            type = Datatype.STRING
    )
    public final String detect_biz;

    @ProtoField(
            tag = 29,
            type = Datatype.STRING
    )
    public final String group_name;

    /**
     * Stores every argument exactly as given, nulls included. Argument order must match the tag
     * order the builder constructor passes, since most neighbouring parameters share a type and a
     * swap would still compile.
     */
    public MMCEndpointDetectEvent(
            String domain,
            String oper,
            Integer loop,
            String server_ip,
            Integer dns_cost,
            Integer ping_cost,
            String mtr_routers,
            String mtr_costs,
            String mtr_loss_rate,
            Integer http_upload_speed,
            Integer http_upload_code,
            Integer http_download_speed,
            Integer http_download_code,
            Integer quic_upload_speed,
            Integer quic_upload_code,
            Integer quic_download_speed,
            Integer quic_download_code,
            String x_cdn,
            Integer ping_code,
            String ping_err_msg,
            Integer mtr_code,
            String mtr_err_msg,
            Integer dns_code,
            String dns_err_msg,
            Float ping_loss_rate,
            Integer ping_jitter,
            String ip,
            String detect_biz,
            String group_name
    ) {
        this.domain = domain;
        this.oper = oper;
        this.loop = loop;
        this.server_ip = server_ip;
        this.dns_cost = dns_cost;
        this.ping_cost = ping_cost;
        this.mtr_routers = mtr_routers;
        this.mtr_costs = mtr_costs;
        this.mtr_loss_rate = mtr_loss_rate;
        this.http_upload_speed = http_upload_speed;
        this.http_upload_code = http_upload_code;
        this.http_download_speed = http_download_speed;
        this.http_download_code = http_download_code;
        this.quic_upload_speed = quic_upload_speed;
        this.quic_upload_code = quic_upload_code;
        this.quic_download_speed = quic_download_speed;
        this.quic_download_code = quic_download_code;
        this.x_cdn = x_cdn;
        this.ping_code = ping_code;
        this.ping_err_msg = ping_err_msg;
        this.mtr_code = mtr_code;
        this.mtr_err_msg = mtr_err_msg;
        this.dns_code = dns_code;
        this.dns_err_msg = dns_err_msg;
        this.ping_loss_rate = ping_loss_rate;
        this.ping_jitter = ping_jitter;
        this.ip = ip;
        this.detect_biz = detect_biz;
        this.group_name = group_name;
    }

    /**
     * Used only by Builder.build_2. The builder's values are copied into the fields before
     * setBuilder runs, so the message never refers back to the builder's mutable public fields.
     */
    private MMCEndpointDetectEvent(Builder builder) {
        this(
                builder.domain,
                builder.oper,
                builder.loop,
                builder.server_ip,
                builder.dns_cost,
                builder.ping_cost,
                builder.mtr_routers,
                builder.mtr_costs,
                builder.mtr_loss_rate,
                builder.http_upload_speed,
                builder.http_upload_code,
                builder.http_download_speed,
                builder.http_download_code,
                builder.quic_upload_speed,
                builder.quic_upload_code,
                builder.quic_download_speed,
                builder.quic_download_code,
                builder.x_cdn,
                builder.ping_code,
                builder.ping_err_msg,
                builder.mtr_code,
                builder.mtr_err_msg,
                builder.dns_code,
                builder.dns_err_msg,
                builder.ping_loss_rate,
                builder.ping_jitter,
                builder.ip,
                builder.detect_biz,
                builder.group_name
        );
        // Hands the builder to the Wire base class, which is the step that carries builder state
        // that is not a declared field, such as unknown fields, into the message.
        setBuilder(builder);
    }

    /**
     * Value equality over all 29 declared fields. Must stay consistent with hashCode, so a field
     * added here must also be added there.
     */
    @Override
    public boolean equals(Object obj) {
        // Lets the hook answer first. The hook runs before the identity check, so even obj == this
        // can return false if the hook says so.
        if (ShPerfC.checkNotNull(perfEntry)) {
            if (ShPerfC.on(new Object[]{obj}, (Object)this, perfEntry, false, 160172, new Class[]{Object.class}, boolean.class)) {
                return (boolean) ShPerfC.perf(new Object[]{obj}, (Object)this, perfEntry, false, 160172, new Class[]{Object.class}, boolean.class);
            }
        }
        if (obj == this) {
            return true;
        }
        // instanceof also rejects null. Because the class is final, no subclass can break
        // symmetry.
        if (!(obj instanceof MMCEndpointDetectEvent)) {
            return false;
        }
        MMCEndpointDetectEvent o = (MMCEndpointDetectEvent) obj;
        // The two-argument equals is the null-safe helper on Message, so two null fields compare
        // equal and null never equals a value.
        return equals(domain, o.domain) && equals(oper, o.oper)
                && equals(loop, o.loop) && equals(server_ip, o.server_ip)
                && equals(dns_cost, o.dns_cost) && equals(ping_cost, o.ping_cost)
                && equals(mtr_routers, o.mtr_routers) && equals(mtr_costs, o.mtr_costs)
                && equals(mtr_loss_rate, o.mtr_loss_rate) && equals(http_upload_speed, o.http_upload_speed)
                && equals(http_upload_code, o.http_upload_code) && equals(http_download_speed, o.http_download_speed)
                && equals(http_download_code, o.http_download_code) && equals(quic_upload_speed, o.quic_upload_speed)
                && equals(quic_upload_code, o.quic_upload_code) && equals(quic_download_speed, o.quic_download_speed)
                && equals(quic_download_code, o.quic_download_code) && equals(x_cdn, o.x_cdn)
                && equals(ping_code, o.ping_code) && equals(ping_err_msg, o.ping_err_msg)
                && equals(mtr_code, o.mtr_code) && equals(mtr_err_msg, o.mtr_err_msg)
                && equals(dns_code, o.dns_code) && equals(dns_err_msg, o.dns_err_msg)
                && equals(ping_loss_rate, o.ping_loss_rate) && equals(ping_jitter, o.ping_jitter)
                && equals(ip, o.ip) && equals(detect_biz, o.detect_biz)
                && equals(group_name, o.group_name);
    }

    /**
     * Lazily computed hash, cached in the hashCode field inherited from Message.
     */
    @Override
    public int hashCode() {
        // Unlike equals and build_2, this calls ShPerfA.perf without first checking perfEntry for
        // null, so that call has to cope with a null hook.
        AFz2aModel perf = ShPerfA.perf(new Object[0], (Object)this, perfEntry, false, 160176, new Class[0], Integer.TYPE);
        if (perf.on) {
            return (int) perf.result;
        }
        // Zero means the hash has not been computed yet. A message whose fields really do hash to
        // 0 is recomputed on every call, which is still correct but not cached.
        int i = hashCode;
        if (i == 0) {
            // Null fields contribute 0. Each step multiplies the running value by 37 and adds the
            // next field, in tag order. With only domain "a" set (hash 97), the result is 97
            // followed by 28 multiplications by 37, wrapping on int overflow. Reordering the
            // fields changes every hash.
            i = domain != null ? domain.hashCode() : 0;
            i = (i * 37 + (oper != null ? oper.hashCode() : 0)) * 37
                    + (loop != null ? loop.hashCode() : 0);
            i = (i * 37 + (server_ip != null ? server_ip.hashCode() : 0)) * 37
                    + (dns_cost != null ? dns_cost.hashCode() : 0);
            i = (i * 37 + (ping_cost != null ? ping_cost.hashCode() : 0)) * 37
                    + (mtr_routers != null ? mtr_routers.hashCode() : 0);
            i = (i * 37 + (mtr_costs != null ? mtr_costs.hashCode() : 0)) * 37
                    + (mtr_loss_rate != null ? mtr_loss_rate.hashCode() : 0);
            i = (i * 37 + (http_upload_speed != null ? http_upload_speed.hashCode() : 0)) * 37
                    + (http_upload_code != null ? http_upload_code.hashCode() : 0);
            i = (i * 37 + (http_download_speed != null ? http_download_speed.hashCode() : 0)) * 37
                    + (http_download_code != null ? http_download_code.hashCode() : 0);
            i = (i * 37 + (quic_upload_speed != null ? quic_upload_speed.hashCode() : 0)) * 37
                    + (quic_upload_code != null ? quic_upload_code.hashCode() : 0);
            i = (i * 37 + (quic_download_speed != null ? quic_download_speed.hashCode() : 0)) * 37
                    + (quic_download_code != null ? quic_download_code.hashCode() : 0);
            i = (i * 37 + (x_cdn != null ? x_cdn.hashCode() : 0)) * 37
                    + (ping_code != null ? ping_code.hashCode() : 0);
            i = (i * 37 + (ping_err_msg != null ? ping_err_msg.hashCode() : 0)) * 37
                    + (mtr_code != null ? mtr_code.hashCode() : 0);
            i = (i * 37 + (mtr_err_msg != null ? mtr_err_msg.hashCode() : 0)) * 37
                    + (dns_code != null ? dns_code.hashCode() : 0);
            i = (i * 37 + (dns_err_msg != null ? dns_err_msg.hashCode() : 0)) * 37
                    + (ping_loss_rate != null ? ping_loss_rate.hashCode() : 0);
            i = (i * 37 + (ping_jitter != null ? ping_jitter.hashCode() : 0)) * 37
                    + (ip != null ? ip.hashCode() : 0);
            i = (i * 37 + (detect_biz != null ? detect_biz.hashCode() : 0)) * 37
                    + (group_name != null ? group_name.hashCode() : 0);
            // Caching is sound only because every field is final, so the inputs cannot change
            // after construction.
            hashCode = i;
        }
        return i;
    }

    /**
     * Mutable, not thread-safe builder. Every field is public and starts as null, and the setters
     * return this so calls can be chained.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder {
        /**
         * Hook for this builder's build methods. It is separate from the message's perfEntry and
         * can be set independently.
         */
        public static IAFz3z perfEntry;

        public String domain;

        public String oper;

        public Integer loop;

        public String server_ip;

        public Integer dns_cost;

        public Integer ping_cost;

        public String mtr_routers;

        public String mtr_costs;

        public String mtr_loss_rate;

        public Integer http_upload_speed;

        public Integer http_upload_code;

        public Integer http_download_speed;

        public Integer http_download_code;

        public Integer quic_upload_speed;

        public Integer quic_upload_code;

        public Integer quic_download_speed;

        public Integer quic_download_code;

        public String x_cdn;

        public Integer ping_code;

        public String ping_err_msg;

        public Integer mtr_code;

        public String mtr_err_msg;

        public Integer dns_code;

        public String dns_err_msg;

        public Float ping_loss_rate;

        public Integer ping_jitter;

        public String ip;

        public String detect_biz;

        public String group_name;

        /**
         * Starts with every field null. Fields that are never set stay null in the built message;
         * they do not become the DEFAULT_ values.
         */
        public Builder() {
        }

        /**
         * Setters store the value as is, without validation. Passing null clears a field that was
         * set earlier.
         */
        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder oper(String oper) {
            this.oper = oper;
            return this;
        }

        public Builder loop(Integer loop) {
            this.loop = loop;
            return this;
        }

        public Builder server_ip(String server_ip) {
            this.server_ip = server_ip;
            return this;
        }

        public Builder dns_cost(Integer dns_cost) {
            this.dns_cost = dns_cost;
            return this;
        }

        public Builder ping_cost(Integer ping_cost) {
            this.ping_cost = ping_cost;
            return this;
        }

        public Builder mtr_routers(String mtr_routers) {
            this.mtr_routers = mtr_routers;
            return this;
        }

        public Builder mtr_costs(String mtr_costs) {
            this.mtr_costs = mtr_costs;
            return this;
        }

        public Builder mtr_loss_rate(String mtr_loss_rate) {
            this.mtr_loss_rate = mtr_loss_rate;
            return this;
        }

        public Builder http_upload_speed(Integer http_upload_speed) {
            this.http_upload_speed = http_upload_speed;
            return this;
        }

        public Builder http_upload_code(Integer http_upload_code) {
            this.http_upload_code = http_upload_code;
            return this;
        }

        public Builder http_download_speed(Integer http_download_speed) {
            this.http_download_speed = http_download_speed;
            return this;
        }

        public Builder http_download_code(Integer http_download_code) {
            this.http_download_code = http_download_code;
            return this;
        }

        public Builder quic_upload_speed(Integer quic_upload_speed) {
            this.quic_upload_speed = quic_upload_speed;
            return this;
        }

        public Builder quic_upload_code(Integer quic_upload_code) {
            this.quic_upload_code = quic_upload_code;
            return this;
        }

        public Builder quic_download_speed(Integer quic_download_speed) {
            this.quic_download_speed = quic_download_speed;
            return this;
        }

        public Builder quic_download_code(Integer quic_download_code) {
            this.quic_download_code = quic_download_code;
            return this;
        }

        public Builder x_cdn(String x_cdn) {
            this.x_cdn = x_cdn;
            return this;
        }

        public Builder ping_code(Integer ping_code) {
            this.ping_code = ping_code;
            return this;
        }

        public Builder ping_err_msg(String ping_err_msg) {
            this.ping_err_msg = ping_err_msg;
            return this;
        }

        public Builder mtr_code(Integer mtr_code) {
            this.mtr_code = mtr_code;
            return this;
        }

        public Builder mtr_err_msg(String mtr_err_msg) {
            this.mtr_err_msg = mtr_err_msg;
            return this;
        }

        public Builder dns_code(Integer dns_code) {
            this.dns_code = dns_code;
            return this;
        }

        public Builder dns_err_msg(String dns_err_msg) {
            this.dns_err_msg = dns_err_msg;
            return this;
        }

        public Builder ping_loss_rate(Float ping_loss_rate) {
            this.ping_loss_rate = ping_loss_rate;
            return this;
        }

        public Builder ping_jitter(Integer ping_jitter) {
            this.ping_jitter = ping_jitter;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder detect_biz(String detect_biz) {
            this.detect_biz = detect_biz;
            return this;
        }

        public Builder group_name(String group_name) {
            this.group_name = group_name;
            return this;
        }

        /**
         * Overrides the Wire contract and returns the base Message type. Callers that need the
         * concrete type use build_2.
         */
        @Override
        public com.squareup.wire.Message build() {
            // The hook may replace the built message. Otherwise control passes to build_2, whose
            // own hook check runs against the same perfEntry.
            AFz2aModel perf = ShPerfA.perf(new Object[0], this, perfEntry, false, 160155, new Class[0], com.squareup.wire.Message.class);
            if (perf.on) {
                return (com.squareup.wire.Message) perf.result;
            }
            return build_2();
        }

        /**
         * Builds a new message on every call, so later changes to the builder do not affect
         * messages already built.
         */
        public MMCEndpointDetectEvent build_2() {
            if (ShPerfC.checkNotNull(perfEntry)) {
                if (ShPerfC.on(new Object[0], this, perfEntry, false, 160154, new Class[0], MMCEndpointDetectEvent.class)) {
                    return (MMCEndpointDetectEvent) ShPerfC.perf(new Object[0], this, perfEntry, false, 160154, new Class[0], MMCEndpointDetectEvent.class);
                }
            }

            // Every field is copied into the message here. The builder can be reused or changed
            // afterwards without altering this result.
            return new MMCEndpointDetectEvent(this);
        }

        /**
         * Copy constructor used to derive a modified message from an existing one.
         */
        public Builder(MMCEndpointDetectEvent message) {
            // Runs before the null check, so the base class must accept a null message as well.
            super(message);
            // A null message yields an empty builder with every field null.
            if (message == null) {
                return;
            }
            // Copies references only. Strings and boxed numbers are immutable, so the builder and
            // the source message cannot affect each other through these values.
            domain = message.domain;
            oper = message.oper;
            loop = message.loop;
            server_ip = message.server_ip;
            dns_cost = message.dns_cost;
            ping_cost = message.ping_cost;
            mtr_routers = message.mtr_routers;
            mtr_costs = message.mtr_costs;
            mtr_loss_rate = message.mtr_loss_rate;
            http_upload_speed = message.http_upload_speed;
            http_upload_code = message.http_upload_code;
            http_download_speed = message.http_download_speed;
            http_download_code = message.http_download_code;
            quic_upload_speed = message.quic_upload_speed;
            quic_upload_code = message.quic_upload_code;
            quic_download_speed = message.quic_download_speed;
            quic_download_code = message.quic_download_code;
            x_cdn = message.x_cdn;
            ping_code = message.ping_code;
            ping_err_msg = message.ping_err_msg;
            mtr_code = message.mtr_code;
            mtr_err_msg = message.mtr_err_msg;
            dns_code = message.dns_code;
            dns_err_msg = message.dns_err_msg;
            ping_loss_rate = message.ping_loss_rate;
            ping_jitter = message.ping_jitter;
            ip = message.ip;
            detect_biz = message.detect_biz;
            group_name = message.group_name;
        }
    }
}
