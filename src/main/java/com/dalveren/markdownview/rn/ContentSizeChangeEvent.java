package com.dalveren.markdownview.rn;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import org.jetbrains.annotations.NotNull;

/**
 * Carries the measured content height to JS as the "onMarkdownContentSizeChange" event. It does
 * not override canCoalesce, so it keeps the Event default, unlike the click, error and state
 * events.
 */
public final class ContentSizeChangeEvent extends Event<ContentSizeChangeEvent> {
   public final double contentHeight;

   public ContentSizeChangeEvent(int surfaceId, double contentHeight) {
      super(surfaceId);
      this.contentHeight = contentHeight;
   }

   @Override
   @NotNull
   public String getEventName() {
      return "onMarkdownContentSizeChange";
   }

   @Override
   public void dispatch(@NotNull RCTEventEmitter rctEventEmitter) {
      WritableMap event = Arguments.createMap();
      event.putDouble("contentHeight", this.contentHeight);
      // The target is the view tag, not the surfaceId passed to the constructor.
      rctEventEmitter.receiveEvent(this.getViewTag(), this.getEventName(), (WritableMap)event);
   }
}
