package com.dalveren.sz.mediasdk.ui.view.trimmer;

/** Stand-in for the media SDK's trimmer manager (the SDK is not in the tree): it drops a callback from the trimmer's registry. */
public class TrimmerManager {
  private static final TrimmerManager INSTANCE = new TrimmerManager();

  public static TrimmerManager getInstance() { return INSTANCE; }

  /** Drops {@code callback} when it is the one registered under {@code key}. */
  public void unregister(int key, TrimmerEntry.TrimmerCallback callback) {
    TrimmerCallbackManager.getInstance().callbacks.remove(key, callback);
  }
}
