package com.dalveren.livetechtrackreport.proto;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfC;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Immutable Wire message for one first-frame report; every field may be null, meaning unset, and
 * the DEFAULT_ constants are not applied here.
 */
public final class RTCFirstFrameEvent extends Message {
   public static IAFz3z perfEntry;
   public static final Boolean DEFAULT_IS_STREAMER = Boolean.valueOf(false);
   public static final Long DEFAULT_START_PULL_TIME = Long.valueOf(0L);
   /**
    * Assigned in the static block to the same boxed zero as DEFAULT_START_PULL_TIME, so both
    * defaults are one Long instance.
    */
   public static final Long DEFAULT_FIRST_FRAME_TIME;
   private static final long serialVersionUID = 0L;
   /**
    * Tag numbers are the wire identity of each field; changing or reusing one breaks decoding of
    * data written with the old tags.
    */
   @ProtoField(tag = 1, type = Message.Datatype.STRING)
   public final String session_id;
   @ProtoField(tag = 2, type = Message.Datatype.STRING)
   public final String room_id;
   @ProtoField(tag = 3, type = Message.Datatype.STRING)
   public final String rtc_uid;
   @ProtoField(tag = 4, type = Message.Datatype.STRING)
   public final String rtc_channel;
   @ProtoField(tag = 5, type = Message.Datatype.BOOL)
   public final Boolean is_streamer;
   @ProtoField(tag = 6, type = Message.Datatype.STRING)
   public final String rtc_remote_uid;
   /**
    * UINT64 is read into a signed Long, so values at or above 2^63 show up negative in Java.
    */
   @ProtoField(tag = 7, type = Message.Datatype.UINT64)
   public final Long start_pull_time;
   @ProtoField(tag = 8, type = Message.Datatype.UINT64)
   public final Long first_frame_time;

   /**
    * Stores arguments as given, with no null checks or defaults, so an omitted field stays null
    * rather than taking its DEFAULT_ value.
    */
   public RTCFirstFrameEvent(String session_id, String room_id, String rtc_uid, String rtc_channel, Boolean is_streamer, String rtc_remote_uid, Long start_pull_time, Long first_frame_time) {
      this.session_id = session_id;
      this.room_id = room_id;
      this.rtc_uid = rtc_uid;
      this.rtc_channel = rtc_channel;
      this.is_streamer = is_streamer;
      this.rtc_remote_uid = rtc_remote_uid;
      this.start_pull_time = start_pull_time;
      this.first_frame_time = first_frame_time;
   }

   /**
    * Copies the builder's fields, then setBuilder hands over builder state kept by the Message
    * base class, such as unknown fields.
    */
   private RTCFirstFrameEvent(RTCFirstFrameEvent.Builder builder) {
      this(builder.session_id, builder.room_id, builder.rtc_uid, builder.rtc_channel, builder.is_streamer, builder.rtc_remote_uid, builder.start_pull_time, builder.first_frame_time);
      this.setBuilder(builder);
   }

   @Override
   public boolean equals(Object other) {
      // When perfEntry is set and ShPerfC.on accepts the call, the result comes from ShPerfC.perf
      // and the field comparison below is skipped.
      if (ShPerfC.checkNotNull(perfEntry)) {
         Object[] args = new Object[]{other};
         Class[] types = new Class[]{Object.class};
         if (ShPerfC.on(args, this, perfEntry, false, 157556, types, boolean.class)) {
            return ((Boolean)ShPerfC.perf(new Object[]{other}, this, perfEntry, false, 157556, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
         }
      }

      boolean result;
      if (other == this) {
         result = true;
      } else if (!(other instanceof RTCFirstFrameEvent)) {
         result = false;
      } else {
         RTCFirstFrameEvent o = (RTCFirstFrameEvent)other;
         // Compares all eight fields with the base class null-tolerant equals, so two nulls match;
         // keep this list in step with hashCode.
         if (equals(this.session_id, o.session_id) && equals(this.room_id, o.room_id) && equals(this.rtc_uid, o.rtc_uid) && equals(this.rtc_channel, o.rtc_channel) && equals(this.is_streamer, o.is_streamer) && equals(this.rtc_remote_uid, o.rtc_remote_uid) && equals(this.start_pull_time, o.start_pull_time) && equals(this.first_frame_time, o.first_frame_time)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Unlike equals, this always calls ShPerfA.perf, even when perfEntry is null, and uses its
      // result only when perf.on is set.
      AFz2aModel perf = ShPerfA.perf(new Object[0], this, perfEntry, false, 157557, new Class[0], Integer.TYPE);
      if (perf.on) {
         return ((Integer)perf.result).intValue();
      } else {
         // Cached in the base class field; zero means not yet computed, so a message whose real
         // hash is 0 is recomputed on every call.
         int result = this.hashCode;
         if (result == 0) {
            // Null fields count as 0 and each step multiplies by 37; for example a session_id hash
            // of 1 with room_id null gives 1 * 37 + 0 = 37.
            result = this.session_id != null ? this.session_id.hashCode() : 0;
            result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
            result = result * 37 + (this.rtc_uid != null ? this.rtc_uid.hashCode() : 0);
            result = result * 37 + (this.rtc_channel != null ? this.rtc_channel.hashCode() : 0);
            result = result * 37 + (this.is_streamer != null ? this.is_streamer.hashCode() : 0);
            result = result * 37 + (this.rtc_remote_uid != null ? this.rtc_remote_uid.hashCode() : 0);
            result = result * 37 + (this.start_pull_time != null ? this.start_pull_time.hashCode() : 0);
            result = result * 37 + (this.first_frame_time != null ? this.first_frame_time.hashCode() : 0);
            this.hashCode = result;
         }

         return result;
      }
   }

   static {
      DEFAULT_FIRST_FRAME_TIME = DEFAULT_START_PULL_TIME;
   }

   /**
    * Mutable, chainable builder; setters do no validation, and build() may be called repeatedly on
    * the same builder.
    */
   public static final class Builder extends com.squareup.wire.Message.Builder<RTCFirstFrameEvent> {
      public static IAFz3z perfEntry;
      public String session_id;
      public String room_id;
      public String rtc_uid;
      public String rtc_channel;
      public Boolean is_streamer;
      public String rtc_remote_uid;
      public Long start_pull_time;
      public Long first_frame_time;

      public Builder() {
      }

      /**
       * A null event leaves every field null, after the superclass constructor has already been
       * given the null.
       */
      public Builder(RTCFirstFrameEvent event) {
         super(event);
         if (event == null) {
            return;
         }
         this.session_id = event.session_id;
         this.room_id = event.room_id;
         this.rtc_uid = event.rtc_uid;
         this.rtc_channel = event.rtc_channel;
         this.is_streamer = event.is_streamer;
         this.rtc_remote_uid = event.rtc_remote_uid;
         this.start_pull_time = event.start_pull_time;
         this.first_frame_time = event.first_frame_time;
      }

      public RTCFirstFrameEvent.Builder session_id(String session_id) {
         this.session_id = session_id;
         return this;
      }

      public RTCFirstFrameEvent.Builder room_id(String room_id) {
         this.room_id = room_id;
         return this;
      }

      public RTCFirstFrameEvent.Builder rtc_uid(String rtc_uid) {
         this.rtc_uid = rtc_uid;
         return this;
      }

      public RTCFirstFrameEvent.Builder rtc_channel(String rtc_channel) {
         this.rtc_channel = rtc_channel;
         return this;
      }

      public RTCFirstFrameEvent.Builder is_streamer(Boolean is_streamer) {
         this.is_streamer = is_streamer;
         return this;
      }

      public RTCFirstFrameEvent.Builder rtc_remote_uid(String rtc_remote_uid) {
         this.rtc_remote_uid = rtc_remote_uid;
         return this;
      }

      public RTCFirstFrameEvent.Builder start_pull_time(Long start_pull_time) {
         this.start_pull_time = start_pull_time;
         return this;
      }

      public RTCFirstFrameEvent.Builder first_frame_time(Long first_frame_time) {
         this.first_frame_time = first_frame_time;
         return this;
      }

      @Override
      public RTCFirstFrameEvent build() {
         // Returns the perf hook's result when it is on; otherwise it constructs a new message
         // from the current builder fields.
         AFz2aModel perf = ShPerfA.perf(new Object[0], this, perfEntry, false, 157551, new Class[0], RTCFirstFrameEvent.class);
         return perf.on ? (RTCFirstFrameEvent)perf.result : new RTCFirstFrameEvent(this);
      }
   }
}
