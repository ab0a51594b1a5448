package com.dalveren.app.container.rn.react.processor;

import com.ixtefen.android.appkit.eventbus.DataEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.container.api.MessageProcessor;
import com.dalveren.app.container.rn.react.processor.message.OpaLpPageDidMountMessage;
import com.dalveren.app.infra.GsonProvider;

public class OpaLpPageDidMountProcessor extends MessageProcessor {
   @Override
   public void process(JsonElement data) {
      try {
         // Only objects holding a "data" field are handled; anything else is dropped without a
         // message.
         if (data instanceof JsonObject && ((JsonObject)data).has("data")) {
            OpaLpPageDidMountMessage message = GsonProvider.getGson().fromJson(((JsonObject)data).get("data"), OpaLpPageDidMountMessage.class);
            // Forwards the react tag on the network bus; a null message from Gson would throw here
            // and be swallowed below.
            EventBus.sendEvent("REACT_OPA_LP_PAGE_DID_MOUNT", new DataEvent(Integer.valueOf(message.getReactTag())), EventBus.BusType.NETWORK_BUS);
         }
      } catch (Throwable e) {
         // malformed messages are ignored
      }

   }
}
