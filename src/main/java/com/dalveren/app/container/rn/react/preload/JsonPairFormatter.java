package com.dalveren.app.container.rn.react.preload;

import kotlin.jvm.functions.Function1;

public final class JsonPairFormatter implements Function1 {
   @Override
   public final Object invoke(Object item) {
      JsonPair pair = (JsonPair)item;
      // Key and value are put in quotes as-is, with no escaping, so a quote inside either would
      // break the JSON.
      return "\"" + pair.getKey() + "\":\"" + pair.getValue() + "\"";
   }
}
