package com.dalveren.shpssdk.task;

import androidx.annotation.NonNull;

import com.dalveren.shpssdk.crypto.StringCodec;

/**
 * A single shared handler that every NamedThreadFactory thread uses. It forwards to an optional
 * delegate.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

  public static final String TAG = "wvvvuuvuv";

  private CrashHandler.ExceptionCallback2 delegate;

  private CrashHandler() {}

  public static CrashHandler getInstance() {
    return SingletonHolder.getInstance();
  }

  @Override
  public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
    // Read once into a local so that a concurrent setDelegate(null) cannot cause an NPE between
    // the check and the call.
    CrashHandler.ExceptionCallback2 delegate = this.delegate;
    if (delegate != null) {
      delegate.onUncaughtException(t, e);
    }
    StringCodec.decodeXorHex("0019151403121E03300D141305021C1919", "uwvuvuvwu");
    e.toString();
  }

  /**
   * Replaces any earlier delegate; passing null turns forwarding off.
   */
  public void setDelegate(CrashHandler.ExceptionCallback2 delegate) {
    this.delegate = delegate;
  }

  public interface ExceptionCallback2 {
    void onUncaughtException(Thread t, Throwable e);
  }

  public static final class SingletonHolder {
    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
      return INSTANCE;
    }

    private SingletonHolder() {}
  }
}
