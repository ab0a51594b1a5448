package com.dalveren.markdownview.rn;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.jetbrains.annotations.NotNull;

/**
 * Reports a render error message to JS as "onError".
 */
public final class ErrorEvent extends Event<ErrorEvent> {
   @NotNull
   public final String message;

   public ErrorEvent(int surfaceId, @NotNull String message) {
      super(surfaceId);
      this.message = message;
   }

   @Override
   @NotNull
   public String getEventName() {
      return "onError";
   }

   @Override
   public boolean canCoalesce() {
      // Never coalesced, so each error message reaches JS even when several arrive in a row.
      return false;
   }

   @Override
   public void dispatch(@NotNull RCTEventEmitter rctEventEmitter) {
      WritableMap event = Arguments.createMap();
      event.putString("message", this.message);
      rctEventEmitter.receiveEvent(this.getViewTag(), this.getEventName(), (WritableMap)event);
   }
}
