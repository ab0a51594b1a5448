package com.dalveren.sz.mediasdk.ui.view.trimmer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the media SDK's trimmer callback registry (the SDK is not in the tree): the trimmer's callbacks by key. */
public class TrimmerCallbackManager {
  private static final TrimmerCallbackManager INSTANCE = new TrimmerCallbackManager();

  final Map<Integer, TrimmerEntry.TrimmerCallback> callbacks = new ConcurrentHashMap<>();

  public static TrimmerCallbackManager getInstance() { return INSTANCE; }

  public void register(int key, TrimmerEntry.TrimmerCallback callback) {
    callbacks.put(key, callback);
  }

  public TrimmerEntry.TrimmerCallback get(int key) {
    return callbacks.get(key);
  }
}
