package com.dalveren.markdownview.rn;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.dalveren.markdownview.base.plugins.LinkCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Reports a tapped link or image to JS as "onMarkdownClick", carrying the target type, url and
 * title.
 */
public final class MarkdownClickEvent extends Event<MarkdownClickEvent> {
   @NotNull
   public final String title;
   @NotNull
   public final String url;
   @NotNull
   public final LinkCallback.LinkClickTarget type;

   public MarkdownClickEvent(int surfaceId, @NotNull LinkCallback.LinkClickTarget type, @NotNull String url, @NotNull String title) {
      super(surfaceId);
      this.type = type;
      this.url = url;
      this.title = title;
   }

   @Override
   @NotNull
   public String getEventName() {
      return "onMarkdownClick";
   }

   @Override
   public boolean canCoalesce() {
      // Each click is a separate user action, so clicks are never merged.
      return false;
   }

   @Override
   public void dispatch(@NotNull RCTEventEmitter rctEventEmitter) {
      WritableMap event = Arguments.createMap();
      // The enum goes over the bridge as its getNum() integer, not its name, so JS has to compare
      // against those numbers.
      event.putInt("type", this.type.getNum());
      event.putString("url", this.url);
      event.putString("title", this.title);
      rctEventEmitter.receiveEvent(this.getViewTag(), this.getEventName(), (WritableMap)event);
   }
}
