package com.dalveren.livetechtrackreport.proto;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfC;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Immutable Wire message for one join or leave action; every field may be null, meaning unset, and
 * defaults are not filled in.
 */
public final class RTCGeneralEvent extends Message {
   public static IAFz3z perfEntry;
   public static final RTCGeneralAction DEFAULT_ACTION;
   public static final Boolean DEFAULT_IS_STREAMER;
   /**
    * The DEFAULT_ constants are set in the static block at the end of the class, and nothing in
    * this class applies them to null fields.
    */
   public static final Long DEFAULT_START_TIME;
   public static final Integer DEFAULT_COST;
   public static final Integer DEFAULT_ERR_CODE;
   private static final long serialVersionUID = 0L;
   @ProtoField(tag = 1, type = Message.Datatype.ENUM)
   public final RTCGeneralAction action;
   @ProtoField(tag = 2, type = Message.Datatype.STRING)
   public final String session_id;
   @ProtoField(tag = 3, type = Message.Datatype.STRING)
   public final String room_id;
   @ProtoField(tag = 4, type = Message.Datatype.STRING)
   public final String rtc_uid;
   @ProtoField(tag = 5, type = Message.Datatype.STRING)
   public final String rtc_channel;
   @ProtoField(tag = 6, type = Message.Datatype.BOOL)
   public final Boolean is_streamer;
   @ProtoField(tag = 7, type = Message.Datatype.STRING)
   public final String rtc_remote_uid;
   @ProtoField(tag = 8, type = Message.Datatype.UINT64)
   public final Long start_time;
   /**
    * UINT32 is held in a signed Integer, so values at or above 2^31 read as negative; err_code, by
    * contrast, is a signed INT32.
    */
   @ProtoField(tag = 9, type = Message.Datatype.UINT32)
   public final Integer cost;
   @ProtoField(tag = 10, type = Message.Datatype.INT32)
   public final Integer err_code;

   public RTCGeneralEvent(RTCGeneralAction action, String session_id, String room_id, String rtc_uid, String rtc_channel, Boolean is_streamer, String rtc_remote_uid, Long start_time, Integer cost, Integer err_code) {
      this.action = action;
      this.session_id = session_id;
      this.room_id = room_id;
      this.rtc_uid = rtc_uid;
      this.rtc_channel = rtc_channel;
      this.is_streamer = is_streamer;
      this.rtc_remote_uid = rtc_remote_uid;
      this.start_time = start_time;
      this.cost = cost;
      this.err_code = err_code;
   }

   /**
    * Copies all ten builder fields in declaration order, then setBuilder hands builder state such
    * as unknown fields to the base class.
    */
   private RTCGeneralEvent(RTCGeneralEvent.Builder builder) {
      this(builder.action, builder.session_id, builder.room_id, builder.rtc_uid, builder.rtc_channel, builder.is_streamer, builder.rtc_remote_uid, builder.start_time, builder.cost, builder.err_code);
      this.setBuilder(builder);
   }

   @Override
   public boolean equals(Object other) {
      // When perfEntry is set and ShPerfC.on accepts the call, ShPerfC.perf supplies the answer
      // and the field comparison is skipped.
      if (ShPerfC.checkNotNull(perfEntry)) {
         Object[] args = new Object[]{other};
         Class[] types = new Class[]{Object.class};
         if (ShPerfC.on(args, this, perfEntry, false, 157568, types, boolean.class)) {
            return ((Boolean)ShPerfC.perf(new Object[]{other}, this, perfEntry, false, 157568, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
         }
      }

      boolean result;
      if (other == this) {
         result = true;
      } else if (!(other instanceof RTCGeneralEvent)) {
         result = false;
      } else {
         RTCGeneralEvent o = (RTCGeneralEvent)other;
         // All ten fields take part, two nulls count as equal, and the list must match the one
         // used by hashCode.
         if (equals(this.action, o.action) && equals(this.session_id, o.session_id) && equals(this.room_id, o.room_id) && equals(this.rtc_uid, o.rtc_uid) && equals(this.rtc_channel, o.rtc_channel) && equals(this.is_streamer, o.is_streamer) && equals(this.rtc_remote_uid, o.rtc_remote_uid) && equals(this.start_time, o.start_time) && equals(this.cost, o.cost) && equals(this.err_code, o.err_code)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // ShPerfA.perf is called on every hash request; its result replaces the computed hash only
      // when perf.on is true.
      AFz2aModel perf = ShPerfA.perf(new Object[0], this, perfEntry, false, 157569, new Class[0], Integer.TYPE);
      if (perf.on) {
         return ((Integer)perf.result).intValue();
      } else {
         // A cached value of zero is treated as not computed, so a genuine hash of 0 is
         // recalculated on each call.
         int result = this.hashCode;
         if (result == 0) {
            // Start from the action hash, 0 if null, then fold in each later field as result * 37
            // + field hash.
            result = this.action != null ? this.action.hashCode() : 0;
            result = result * 37 + (this.session_id != null ? this.session_id.hashCode() : 0);
            result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
            result = result * 37 + (this.rtc_uid != null ? this.rtc_uid.hashCode() : 0);
            result = result * 37 + (this.rtc_channel != null ? this.rtc_channel.hashCode() : 0);
            result = result * 37 + (this.is_streamer != null ? this.is_streamer.hashCode() : 0);
            result = result * 37 + (this.rtc_remote_uid != null ? this.rtc_remote_uid.hashCode() : 0);
            result = result * 37 + (this.start_time != null ? this.start_time.hashCode() : 0);
            result = result * 37 + (this.cost != null ? this.cost.hashCode() : 0);
            result = result * 37 + (this.err_code != null ? this.err_code.hashCode() : 0);
            this.hashCode = result;
         }

         return result;
      }
   }

   static {
      DEFAULT_ACTION = RTCGeneralAction.ACTION_JOIN_CHANNEL;
      DEFAULT_IS_STREAMER = Boolean.valueOf(false);
      DEFAULT_START_TIME = Long.valueOf(0L);
      DEFAULT_COST = 0;
      // Reuses the boxed zero of DEFAULT_COST, so both defaults point to the same Integer
      // instance.
      DEFAULT_ERR_CODE = DEFAULT_COST;
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<RTCGeneralEvent> {
      public static IAFz3z perfEntry;
      public RTCGeneralAction action;
      public String session_id;
      public String room_id;
      public String rtc_uid;
      public String rtc_channel;
      public Boolean is_streamer;
      public String rtc_remote_uid;
      public Long start_time;
      public Integer cost;
      public Integer err_code;

      public Builder() {
      }

      /**
       * A null event leaves the builder empty; otherwise all ten fields are copied from the event
       * as they are.
       */
      public Builder(RTCGeneralEvent event) {
         super(event);
         if (event == null) {
            return;
         }
         this.action = event.action;
         this.session_id = event.session_id;
         this.room_id = event.room_id;
         this.rtc_uid = event.rtc_uid;
         this.rtc_channel = event.rtc_channel;
         this.is_streamer = event.is_streamer;
         this.rtc_remote_uid = event.rtc_remote_uid;
         this.start_time = event.start_time;
         this.cost = event.cost;
         this.err_code = event.err_code;
      }

      public RTCGeneralEvent.Builder action(RTCGeneralAction action) {
         this.action = action;
         return this;
      }

      public RTCGeneralEvent.Builder session_id(String session_id) {
         this.session_id = session_id;
         return this;
      }

      public RTCGeneralEvent.Builder room_id(String room_id) {
         this.room_id = room_id;
         return this;
      }

      public RTCGeneralEvent.Builder rtc_uid(String rtc_uid) {
         this.rtc_uid = rtc_uid;
         return this;
      }

      public RTCGeneralEvent.Builder rtc_channel(String rtc_channel) {
         this.rtc_channel = rtc_channel;
         return this;
      }

      public RTCGeneralEvent.Builder is_streamer(Boolean is_streamer) {
         this.is_streamer = is_streamer;
         return this;
      }

      public RTCGeneralEvent.Builder rtc_remote_uid(String rtc_remote_uid) {
         this.rtc_remote_uid = rtc_remote_uid;
         return this;
      }

      public RTCGeneralEvent.Builder start_time(Long start_time) {
         this.start_time = start_time;
         return this;
      }

      public RTCGeneralEvent.Builder cost(Integer cost) {
         this.cost = cost;
         return this;
      }

      public RTCGeneralEvent.Builder err_code(Integer err_code) {
         this.err_code = err_code;
         return this;
      }

      @Override
      public RTCGeneralEvent build() {
         // Returns the perf hook's result when it is on, otherwise a new message built from the
         // current fields.
         AFz2aModel perf = ShPerfA.perf(new Object[0], this, perfEntry, false, 157566, new Class[0], RTCGeneralEvent.class);
         return perf.on ? (RTCGeneralEvent)perf.result : new RTCGeneralEvent(this);
      }
   }
}
