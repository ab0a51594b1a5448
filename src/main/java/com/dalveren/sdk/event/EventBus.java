/*
 * Maps each event name to a listener list and calls its listeners in turn on the posting thread.
 */
package com.dalveren.sdk.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's event bus: events posted under a name reach the listeners registered for it. */
public final class EventBus {

   /** Receives the data of the events posted under the name it is registered for. */
   public interface Listener {
      void onEvent(String name, Object data);
   }

   private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

   public void register(String name, Listener listener) {
      // computeIfAbsent makes one list per name even under concurrent registration, and a listener
      // added twice is called twice.
      listeners.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(listener);
   }

   public void unregister(String name, Listener listener) {
      List<Listener> list = listeners.get(name);
      if (list != null) {
         list.remove(listener);
      }
   }

   public void post(String name, Object data) {
      List<Listener> list = listeners.get(name);
      if (list != null) {
         // The copy-on-write list is walked as a snapshot, so a listener may unregister during
         // post without an exception.
         for (Listener listener : list) {
            listener.onEvent(name, data);
         }
      }
   }
}
