package com.dalveren.livetechtrackreport.proto;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.squareup.wire.ProtoEnum;

/**
 * Only one scene is defined; its wire value is the 9 returned by getValue, not the enum's ordinal.
 */
public enum SceneID implements ProtoEnum {
   LiveStreaming(9);

   public static IAFz3z perfEntry;
   private final int value;

   private SceneID(int value) {
      this.value = value;
   }

   public int getValue() {
      return this.value;
   }
}
