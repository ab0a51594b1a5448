package com.dalveren.livetechtrackreport.proto;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.squareup.wire.ProtoEnum;

/**
 * Numbers from getValue are the wire values; they start at 1 and must stay stable once data has
 * been sent.
 */
public enum RTCGeneralAction implements ProtoEnum {
   ACTION_JOIN_CHANNEL(1),
   ACTION_LEAVE_CHANNEL(2),
   ACTION_REMOTE_USER_LEAVE_CHANNEL(3);

   public static IAFz3z perfEntry;
   private final int value;

   private RTCGeneralAction(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }
}
