package com.dalveren.markdownview.rn;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.jetbrains.annotations.NotNull;

/**
 * Sends the view's stream state string to JS as "onStateChange".
 */
public final class StateChangeEvent extends Event<StateChangeEvent> {
   @NotNull
   public final String state;

   public StateChangeEvent(int surfaceId, @NotNull String state) {
      super(surfaceId);
      this.state = state;
   }

   @Override
   @NotNull
   public String getEventName() {
      return "onStateChange";
   }

   @Override
   public boolean canCoalesce() {
      // Not coalesced, so no transition is lost when states change quickly.
      return false;
   }

   @Override
   public void dispatch(@NotNull RCTEventEmitter rctEventEmitter) {
      WritableMap event = Arguments.createMap();
      event.putString("state", this.state);
      rctEventEmitter.receiveEvent(this.getViewTag(), this.getEventName(), (WritableMap)event);
   }
}
