package com.dalveren.livetechtrackreport.proto;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfC;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Message carrying settings as a single string; it has no DEFAULT_ constants, so an unset field is
 * simply null.
 */
public final class RTCSettingParamsEvent extends Message {
   public static IAFz3z perfEntry;
   private static final long serialVersionUID = 0L;
   @ProtoField(tag = 1, type = Message.Datatype.STRING)
   public final String session_id;
   @ProtoField(tag = 2, type = Message.Datatype.STRING)
   public final String room_id;
   @ProtoField(tag = 3, type = Message.Datatype.STRING)
   public final String rtc_uid;
   @ProtoField(tag = 4, type = Message.Datatype.STRING)
   public final String rtc_channel;
   @ProtoField(tag = 5, type = Message.Datatype.STRING)
   public final String setting_params;

   public RTCSettingParamsEvent(String session_id, String room_id, String rtc_uid, String rtc_channel, String setting_params) {
      this.session_id = session_id;
      this.room_id = room_id;
      this.rtc_uid = rtc_uid;
      this.rtc_channel = rtc_channel;
      this.setting_params = setting_params;
   }

   /**
    * Fields are passed in tag order, then setBuilder moves builder state such as unknown fields
    * into the message.
    */
   private RTCSettingParamsEvent(RTCSettingParamsEvent.Builder builder) {
      this(builder.session_id, builder.room_id, builder.rtc_uid, builder.rtc_channel, builder.setting_params);
      this.setBuilder(builder);
   }

   @Override
   public boolean equals(Object other) {
      // When the hook for perfEntry is on, the result comes from ShPerfC.perf and the five-field
      // comparison is skipped.
      if (ShPerfC.checkNotNull(perfEntry)) {
         Object[] args = new Object[]{other};
         Class[] types = new Class[]{Object.class};
         if (ShPerfC.on(args, this, perfEntry, false, 157574, types, boolean.class)) {
            return ((Boolean)ShPerfC.perf(new Object[]{other}, this, perfEntry, false, 157574, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
         }
      }

      boolean result;
      if (other == this) {
         result = true;
      } else if (!(other instanceof RTCSettingParamsEvent)) {
         result = false;
      } else {
         RTCSettingParamsEvent o = (RTCSettingParamsEvent)other;
         // Two nulls count as equal; keep these five fields in step with hashCode.
         if (equals(this.session_id, o.session_id) && equals(this.room_id, o.room_id) && equals(this.rtc_uid, o.rtc_uid) && equals(this.rtc_channel, o.rtc_channel) && equals(this.setting_params, o.setting_params)) {
            result = true;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public int hashCode() {
      // ShPerfA.perf is always called first, and the cached or computed hash is used only when
      // perf.on is false.
      AFz2aModel perf = ShPerfA.perf(new Object[0], this, perfEntry, false, 157575, new Class[0], Integer.TYPE);
      if (perf.on) {
         return ((Integer)perf.result).intValue();
      } else {
         // Zero means not cached, so a hash that really is 0 is computed again each time.
         int result = this.hashCode;
         if (result == 0) {
            result = this.session_id != null ? this.session_id.hashCode() : 0;
            result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
            result = result * 37 + (this.rtc_uid != null ? this.rtc_uid.hashCode() : 0);
            result = result * 37 + (this.rtc_channel != null ? this.rtc_channel.hashCode() : 0);
            result = result * 37 + (this.setting_params != null ? this.setting_params.hashCode() : 0);
            this.hashCode = result;
         }

         return result;
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<RTCSettingParamsEvent> {
      public static IAFz3z perfEntry;
      public String session_id;
      public String room_id;
      public String rtc_uid;
      public String rtc_channel;
      public String setting_params;

      public Builder() {
      }

      public Builder(RTCSettingParamsEvent event) {
         super(event);
         if (event == null) {
            return;
         }
         this.session_id = event.session_id;
         this.room_id = event.room_id;
         this.rtc_uid = event.rtc_uid;
         this.rtc_channel = event.rtc_channel;
         this.setting_params = event.setting_params;
      }

      public RTCSettingParamsEvent.Builder session_id(String session_id) {
         this.session_id = session_id;
         return this;
      }

      public RTCSettingParamsEvent.Builder room_id(String room_id) {
         this.room_id = room_id;
         return this;
      }

      public RTCSettingParamsEvent.Builder rtc_uid(String rtc_uid) {
         this.rtc_uid = rtc_uid;
         return this;
      }

      public RTCSettingParamsEvent.Builder rtc_channel(String rtc_channel) {
         this.rtc_channel = rtc_channel;
         return this;
      }

      public RTCSettingParamsEvent.Builder setting_params(String setting_params) {
         this.setting_params = setting_params;
         return this;
      }

      @Override
      public RTCSettingParamsEvent build() {
         // Unlike the other builders, build() here checks perfEntry for null through ShPerfC
         // before asking whether the hook is on.
         if (ShPerfC.checkNotNull(perfEntry)) {
            Object[] args = new Object[0];
            Class[] types = new Class[0];
            if (ShPerfC.on(args, this, perfEntry, false, 157571, types, RTCSettingParamsEvent.class)) {
               return (RTCSettingParamsEvent)ShPerfC.perf(new Object[0], this, perfEntry, false, 157571, new Class[0], RTCSettingParamsEvent.class);
            }
         }

         return new RTCSettingParamsEvent(this);
      }
   }
}
