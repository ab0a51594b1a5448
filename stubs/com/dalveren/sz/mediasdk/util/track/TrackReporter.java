package com.dalveren.sz.mediasdk.util.track;

/** Stand-in for the media SDK's page tracker base (the SDK and its tracking service are not in the tree). */
public class TrackReporter {
  /** The voice-over page's leave dialog: its confirm and cancel taps (no tracking service here). */
  public void reportConfirmClick(int type, String name, String mediaType) { }
  public void reportCancelClick(int type, String name, String mediaType) { }

  /** The one reporter the sticker pages report through. */
  public static final class Holder {
    public static final TrackReporter INSTANCE = new TrackReporter();
  }
}
