package com.dalveren.livetechtrackreport.proto;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message for one RTC exception report. All fields are optional and may be null; almost every
 * metric is carried as a string, not a number.
 */
public final class RTCExceptionEvent
        extends Message {
    /**
     * Kept for callers that want a default when is_pull is null; nothing in this class applies it.
     */
    public static final Boolean DEFAULT_IS_PULL = Boolean.valueOf(false);

    public static final Boolean DEFAULT_IS_STREAMER = Boolean.valueOf(false);
    public static IAFz3z perfEntry;
    private static final long serialVersionUID = 0L;
    /**
     * Tags fix the wire format: each tag must stay unique and must never be reused for another
     * field, even though fields are declared here in alphabetical order, not tag order.
     */
    @ProtoField(tag = 23, type = Message.Datatype.STRING)
    public final String audio_cache;
    @ProtoField(tag = 25, type = Message.Datatype.STRING)
    public final String audio_drop;
    @ProtoField(tag = 15, type = Message.Datatype.STRING)
    public final String audio_rate;
    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String battery;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String cache_size;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String cpu;
    @ProtoField(tag = 17, type = Message.Datatype.STRING)
    public final String drop_cnt;
    @ProtoField(tag = 18, type = Message.Datatype.STRING)
    public final String drop_size;
    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String fps;
    @ProtoField(tag = 28, type = Message.Datatype.STRING)
    public final String gateway_rtt;
    @ProtoField(tag = 14, type = Message.Datatype.STRING)
    public final String gop;
    @ProtoField(tag = 7, type = Message.Datatype.BOOL)
    public final Boolean is_pull;
    @ProtoField(tag = 6, type = Message.Datatype.BOOL)
    public final Boolean is_streamer;
    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public final String jitter;
    @ProtoField(tag = 29, type = Message.Datatype.STRING)
    public final String last_mile_delay;
    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public final String net_time;
    @ProtoField(tag = 27, type = Message.Datatype.STRING)
    public final String recv_loss_rate;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String resolution;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String room_id;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String rtc_channel;
    @ProtoField(tag = 30, type = Message.Datatype.STRING)
    public final String rtc_delay;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String rtc_remote_uid;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String rtc_uid;
    @ProtoField(tag = 26, type = Message.Datatype.STRING)
    public final String send_loss_rate;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String session_id;
    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String speed;
    @ProtoField(tag = 21, type = Message.Datatype.STRING)
    public final String stream_evt;
    @ProtoField(tag = 22, type = Message.Datatype.STRING)
    public final String video_cache;
    @ProtoField(tag = 24, type = Message.Datatype.STRING)
    public final String video_drop;
    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String video_rate;

    /**
     * Copies every builder field through the public constructor and then keeps the builder. The
     * argument order must match the public constructor exactly, because most parameters are
     * Strings and a swap would still compile.
     */
    private RTCExceptionEvent(Builder builder) {
        this(builder.session_id, builder.room_id, builder.rtc_uid, builder.rtc_channel, builder.rtc_remote_uid, builder.is_streamer, builder.is_pull, builder.cpu, builder.cache_size, builder.resolution, builder.battery, builder.speed, builder.fps, builder.gop, builder.audio_rate, builder.video_rate, builder.drop_cnt, builder.drop_size, builder.jitter, builder.net_time, builder.stream_evt, builder.video_cache, builder.audio_cache, builder.video_drop, builder.audio_drop, builder.send_loss_rate, builder.recv_loss_rate, builder.gateway_rtt, builder.last_mile_delay, builder.rtc_delay);
        setBuilder((Message.Builder) builder);
    }

    /**
     * Fields are stored as given, nulls included; this constructor applies no defaults and no
     * checks.
     */
    public RTCExceptionEvent(String session_id, String room_id, String rtc_uid, String rtc_channel, String rtc_remote_uid, Boolean is_streamer, Boolean is_pull, String cpu, String cache_size, String resolution, String battery, String speed, String fps, String gop, String audio_rate, String video_rate, String drop_cnt, String drop_size, String jitter, String net_time, String stream_evt, String video_cache, String audio_cache, String video_drop, String audio_drop, String send_loss_rate, String recv_loss_rate, String gateway_rtt, String last_mile_delay, String rtc_delay) {
        this.session_id = session_id;
        this.room_id = room_id;
        this.rtc_uid = rtc_uid;
        this.rtc_channel = rtc_channel;
        this.rtc_remote_uid = rtc_remote_uid;
        this.is_streamer = is_streamer;
        this.is_pull = is_pull;
        this.cpu = cpu;
        this.cache_size = cache_size;
        this.resolution = resolution;
        this.battery = battery;
        this.speed = speed;
        this.fps = fps;
        this.gop = gop;
        this.audio_rate = audio_rate;
        this.video_rate = video_rate;
        this.drop_cnt = drop_cnt;
        this.drop_size = drop_size;
        this.jitter = jitter;
        this.net_time = net_time;
        this.stream_evt = stream_evt;
        this.video_cache = video_cache;
        this.audio_cache = audio_cache;
        this.video_drop = video_drop;
        this.audio_drop = audio_drop;
        this.send_loss_rate = send_loss_rate;
        this.recv_loss_rate = recv_loss_rate;
        this.gateway_rtt = gateway_rtt;
        this.last_mile_delay = last_mile_delay;
        this.rtc_delay = rtc_delay;
    }

    /**
     * Value equality over all thirty fields. Two nulls count as equal, and it stops at the first
     * field that differs.
     */
    public boolean equals(Object other) {
        boolean bool = false;
        IAFz3z entry = perfEntry;
        // When a perf hook is installed and reports that it handled the call, its result replaces
        // the comparison below.
        if (entry != null) {
            Object[] result = ShPerfB.perf(new Object[]{other}, this, entry, false, 157549, new Class[]{Object.class}, boolean.class);
            if (((Boolean) result[0]).booleanValue())
                return ((Boolean) result[1]).booleanValue();
        }
        if (other == this) {
            bool = true;
        } else {
            // Only an exact RTCExceptionEvent compares equal, so an unrelated object or null gives
            // false.
            boolean flag = other instanceof RTCExceptionEvent;
            if (flag) {
                // Fields are compared in tag order 1 to 30. A field added to the message must be
                // added both here and in hashCode, or equal events could hash differently.
                bool = equals(this.session_id, ((RTCExceptionEvent) other).session_id);
                if (bool) {
                    bool = equals(this.room_id, ((RTCExceptionEvent) other).room_id);
                    if (bool) {
                        bool = equals(this.rtc_uid, ((RTCExceptionEvent) other).rtc_uid);
                        if (bool) {
                            bool = equals(this.rtc_channel, ((RTCExceptionEvent) other).rtc_channel);
                            if (bool) {
                                bool = equals(this.rtc_remote_uid, ((RTCExceptionEvent) other).rtc_remote_uid);
                                if (bool) {
                                    bool = equals(this.is_streamer, ((RTCExceptionEvent) other).is_streamer);
                                    if (bool) {
                                        bool = equals(this.is_pull, ((RTCExceptionEvent) other).is_pull);
                                        if (bool) {
                                            bool = equals(this.cpu, ((RTCExceptionEvent) other).cpu);
                                            if (bool) {
                                                bool = equals(this.cache_size, ((RTCExceptionEvent) other).cache_size);
                                                if (bool) {
                                                    bool = equals(this.resolution, ((RTCExceptionEvent) other).resolution);
                                                    if (bool) {
                                                        bool = equals(this.battery, ((RTCExceptionEvent) other).battery);
                                                        if (bool) {
                                                            bool = equals(this.speed, ((RTCExceptionEvent) other).speed);
                                                            if (bool) {
                                                                bool = equals(this.fps, ((RTCExceptionEvent) other).fps);
                                                                if (bool) {
                                                                    bool = equals(this.gop, ((RTCExceptionEvent) other).gop);
                                                                    if (bool) {
                                                                        bool = equals(this.audio_rate, ((RTCExceptionEvent) other).audio_rate);
                                                                        if (bool) {
                                                                            bool = equals(this.video_rate, ((RTCExceptionEvent) other).video_rate);
                                                                            if (bool) {
                                                                                bool = equals(this.drop_cnt, ((RTCExceptionEvent) other).drop_cnt);
                                                                                if (bool) {
                                                                                    bool = equals(this.drop_size, ((RTCExceptionEvent) other).drop_size);
                                                                                    if (bool) {
                                                                                        bool = equals(this.jitter, ((RTCExceptionEvent) other).jitter);
                                                                                        if (bool) {
                                                                                            bool = equals(this.net_time, ((RTCExceptionEvent) other).net_time);
                                                                                            if (bool) {
                                                                                                bool = equals(this.stream_evt, ((RTCExceptionEvent) other).stream_evt);
                                                                                                if (bool) {
                                                                                                    bool = equals(this.video_cache, ((RTCExceptionEvent) other).video_cache);
                                                                                                    if (bool) {
                                                                                                        bool = equals(this.audio_cache, ((RTCExceptionEvent) other).audio_cache);
                                                                                                        if (bool) {
                                                                                                            bool = equals(this.video_drop, ((RTCExceptionEvent) other).video_drop);
                                                                                                            if (bool) {
                                                                                                                bool = equals(this.audio_drop, ((RTCExceptionEvent) other).audio_drop);
                                                                                                                if (bool) {
                                                                                                                    bool = equals(this.send_loss_rate, ((RTCExceptionEvent) other).send_loss_rate);
                                                                                                                    if (bool) {
                                                                                                                        bool = equals(this.recv_loss_rate, ((RTCExceptionEvent) other).recv_loss_rate);
                                                                                                                        if (bool) {
                                                                                                                            bool = equals(this.gateway_rtt, ((RTCExceptionEvent) other).gateway_rtt);
                                                                                                                            if (bool) {
                                                                                                                                bool = equals(this.last_mile_delay, ((RTCExceptionEvent) other).last_mile_delay);
                                                                                                                                if (bool) {
                                                                                                                                    bool = equals(this.rtc_delay, ((RTCExceptionEvent) other).rtc_delay);
                                                                                                                                    if (bool)
                                                                                                                                        bool = true;
                                                                                                                                } else {
                                                                                                                                    return false;
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                return false;
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            return false;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        return false;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    return false;
                                                                                                                }
                                                                                                            } else {
                                                                                                                return false;
                                                                                                            }
                                                                                                        } else {
                                                                                                            return false;
                                                                                                        }
                                                                                                    } else {
                                                                                                        return false;
                                                                                                    }
                                                                                                } else {
                                                                                                    return false;
                                                                                                }
                                                                                            } else {
                                                                                                return false;
                                                                                            }
                                                                                        } else {
                                                                                            return false;
                                                                                        }
                                                                                    } else {
                                                                                        return false;
                                                                                    }
                                                                                } else {
                                                                                    return false;
                                                                                }
                                                                            } else {
                                                                                return false;
                                                                            }
                                                                        } else {
                                                                            return false;
                                                                        }
                                                                    } else {
                                                                        return false;
                                                                    }
                                                                } else {
                                                                    return false;
                                                                }
                                                            } else {
                                                                return false;
                                                            }
                                                        } else {
                                                            return false;
                                                        }
                                                    } else {
                                                        return false;
                                                    }
                                                } else {
                                                    return false;
                                                }
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return bool;
    }

    /**
     * Hash over all thirty fields, cached in the inherited hashCode field. This is sound because
     * every field is final.
     */
    public int hashCode() {
        // The perf hook may supply the hash instead, and then no value is cached.
        if (ShPerfC.checkNotNull(perfEntry)
                && ShPerfC.on(new Object[0], this, perfEntry, false, 157550, new Class[0], int.class)) {
            return (Integer) ShPerfC.perf(new Object[0], this, perfEntry, false, 157550, new Class[0], int.class);
        }
        int i = this.hashCode;
        // Zero means "not yet computed". An event whose real hash is zero is therefore recomputed
        // on every call, which still gives the same result.
        if (i == 0) {
            int fieldHash;
            String str = this.session_id;
            if (str != null) {
                i = str.hashCode();
            } else {
                // A null field adds 0. For example, an event where only session_id is set hashes
                // to session_id.hashCode() times 37 to the 29th power, with int overflow wrapping
                // silently.
                i = 0;
            }
            // Multiplying by 37 between fields makes the result depend on field order, so the same
            // values placed in different fields give different hashes.
            i *= 37;
            str = this.room_id;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.rtc_uid;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.rtc_channel;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.rtc_remote_uid;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            Boolean bool = this.is_streamer;
            if (bool != null) {
                fieldHash = bool.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            bool = this.is_pull;
            if (bool != null) {
                fieldHash = bool.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.cpu;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.cache_size;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.resolution;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.battery;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.speed;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.fps;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.gop;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.audio_rate;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.video_rate;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.drop_cnt;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.drop_size;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.jitter;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.net_time;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.stream_evt;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.video_cache;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.audio_cache;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.video_drop;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.audio_drop;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.send_loss_rate;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.recv_loss_rate;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.gateway_rtt;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.last_mile_delay;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            i = (i + fieldHash) * 37;
            str = this.rtc_delay;
            if (str != null) {
                fieldHash = str.hashCode();
            } else {
                fieldHash = 0;
            }
            // The last field is added without a further multiply by 37, which keeps the chain
            // length at thirty fields.
            i = i + fieldHash;
            this.hashCode = i;
        }
        return i;
    }

    /**
     * Mutable builder for the message. Setters return this for chaining, and any field left unset
     * stays null in the built event.
     */
    public static final class Builder extends Message.Builder {
        public static IAFz3z perfEntry;
        public String audio_cache;

        public String audio_drop;

        public String audio_rate;

        public String battery;

        public String cache_size;

        public String cpu;

        public String drop_cnt;

        public String drop_size;

        public String fps;

        public String gateway_rtt;

        public String gop;

        public Boolean is_pull;

        public Boolean is_streamer;

        public String jitter;

        public String last_mile_delay;

        public String net_time;

        public String recv_loss_rate;

        public String resolution;

        public String room_id;

        public String rtc_channel;

        public String rtc_delay;

        public String rtc_remote_uid;

        public String rtc_uid;

        public String send_loss_rate;

        public String session_id;


        public String speed;


        public String stream_evt;


        public String video_cache;


        public String video_drop;


        public String video_rate;

        public Builder() {
        }


        /**
         * Starts from a copy of an existing event. A null event gives an empty builder, and the
         * super call receives the null too.
         */
        public Builder(RTCExceptionEvent event) {


            super((Message) event);


            if (event == null)

                return;


            this.session_id = event.session_id;


            this.room_id = event.room_id;


            this.rtc_uid = event.rtc_uid;


            this.rtc_channel = event.rtc_channel;


            this.rtc_remote_uid = event.rtc_remote_uid;


            this.is_streamer = event.is_streamer;


            this.is_pull = event.is_pull;


            this.cpu = event.cpu;


            this.cache_size = event.cache_size;


            this.resolution = event.resolution;


            this.battery = event.battery;


            this.speed = event.speed;


            this.fps = event.fps;


            this.gop = event.gop;


            this.audio_rate = event.audio_rate;


            this.video_rate = event.video_rate;


            this.drop_cnt = event.drop_cnt;


            this.drop_size = event.drop_size;


            this.jitter = event.jitter;


            this.net_time = event.net_time;


            this.stream_evt = event.stream_evt;


            this.video_cache = event.video_cache;


            this.audio_cache = event.audio_cache;


            this.video_drop = event.video_drop;


            this.audio_drop = event.audio_drop;


            this.send_loss_rate = event.send_loss_rate;


            this.recv_loss_rate = event.recv_loss_rate;


            this.gateway_rtt = event.gateway_rtt;


            this.last_mile_delay = event.last_mile_delay;


            this.rtc_delay = event.rtc_delay;

        }

        public Builder audio_cache(String audio_cache) {


            this.audio_cache = audio_cache;


            return this;

        }


        public Builder audio_drop(String audio_drop) {


            this.audio_drop = audio_drop;


            return this;

        }


        public Builder audio_rate(String audio_rate) {


            this.audio_rate = audio_rate;


            return this;

        }


        public Builder battery(String battery) {


            this.battery = battery;


            return this;

        }


        public Builder cache_size(String cache_size) {


            this.cache_size = cache_size;


            return this;

        }


        public Builder cpu(String cpu) {


            this.cpu = cpu;


            return this;

        }


        /**
         * This is the override the Message.Builder API calls. A perf hook may return its own
         * Message here, so callers that need the concrete type should use build_2.
         */
        @Override
        public Message build() {
            IAFz3z entry = perfEntry;
            if (entry != null) {
                Object[] result = ShPerfB.perf(new Object[0], this, entry, false, 157525, new Class[0], Message.class);
                if (((Boolean) result[0]).booleanValue()) {
                    return (Message) result[1];
                }
            }
            return build_2();
        }


        /**
         * Builds with no validation, so an event with every field null is allowed. The new event
         * reads this builder's fields at this moment; later setter calls do not change it.
         */
        public RTCExceptionEvent build_2() {
            if (ShPerfC.checkNotNull(perfEntry)
                    && ShPerfC.on(new Object[0], this, perfEntry, false, 157523, new Class[0], RTCExceptionEvent.class)) {
                return (RTCExceptionEvent) ShPerfC.perf(new Object[0], this, perfEntry, false, 157523, new Class[0], RTCExceptionEvent.class);
            }

            RTCExceptionEvent event = new RTCExceptionEvent(this);


            return event;

        }


        public Builder drop_cnt(String drop_cnt) {


            this.drop_cnt = drop_cnt;


            return this;

        }


        public Builder drop_size(String drop_size) {


            this.drop_size = drop_size;


            return this;

        }


        public Builder fps(String fps) {


            this.fps = fps;


            return this;

        }


        public Builder gateway_rtt(String gateway_rtt) {


            this.gateway_rtt = gateway_rtt;


            return this;

        }


        public Builder gop(String gop) {


            this.gop = gop;


            return this;

        }


        public Builder is_pull(Boolean is_pull) {


            this.is_pull = is_pull;


            return this;

        }


        public Builder is_streamer(Boolean is_streamer) {


            this.is_streamer = is_streamer;


            return this;

        }


        public Builder jitter(String jitter) {


            this.jitter = jitter;


            return this;

        }


        public Builder last_mile_delay(String last_mile_delay) {


            this.last_mile_delay = last_mile_delay;


            return this;

        }


        public Builder net_time(String net_time) {


            this.net_time = net_time;


            return this;

        }


        public Builder recv_loss_rate(String recv_loss_rate) {


            this.recv_loss_rate = recv_loss_rate;


            return this;

        }


        public Builder resolution(String resolution) {


            this.resolution = resolution;


            return this;

        }


        public Builder room_id(String room_id) {


            this.room_id = room_id;


            return this;

        }


        public Builder rtc_channel(String rtc_channel) {


            this.rtc_channel = rtc_channel;


            return this;

        }


        public Builder rtc_delay(String rtc_delay) {


            this.rtc_delay = rtc_delay;


            return this;

        }


        public Builder rtc_remote_uid(String rtc_remote_uid) {


            this.rtc_remote_uid = rtc_remote_uid;


            return this;

        }


        public Builder rtc_uid(String rtc_uid) {


            this.rtc_uid = rtc_uid;


            return this;

        }


        public Builder send_loss_rate(String send_loss_rate) {


            this.send_loss_rate = send_loss_rate;


            return this;

        }


        public Builder session_id(String session_id) {


            this.session_id = session_id;


            return this;

        }


        public Builder speed(String speed) {


            this.speed = speed;


            return this;

        }


        public Builder stream_evt(String stream_evt) {


            this.stream_evt = stream_evt;


            return this;

        }


        public Builder video_cache(String video_cache) {


            this.video_cache = video_cache;


            return this;

        }


        public Builder video_drop(String video_drop) {


            this.video_drop = video_drop;


            return this;

        }


        public Builder video_rate(String video_rate) {


            this.video_rate = video_rate;


            return this;

        }
    }
}
