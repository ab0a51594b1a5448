package com.dalveren.sz.mediasdk.ui.uti;

import android.content.Context;
import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.sz.mediasdk.export.ExportEngineTask;
import java.util.Queue;
import java.util.*;

/**
 * Stand-in for the media SDK's low-resolution transcode task (the SDK and its export engine are not
 * in the tree): it lets its listener and callback fill their queues and, with no engine to run them,
 * reports the task complete.
 */
public class LowResolutionTask {
  public LowResolutionTask() { }
  public LowResolutionTask(Context a0, int a1, String a2) { }
  public Listener listener;
  public Object callback;
  public static IAFz3z perfEntry;
  public Object cacheMediaList;
  public Object compressList;
  public void start() {
    Queue<ExportEngineTask> engines = new ArrayDeque<>();
    Queue<String> paths = new ArrayDeque<>();
    if (listener != null) {
      listener.onStart();
      listener.onPrepareQueue(engines, paths);
      listener.onComplete();
    }
    if (callback instanceof LowResolutionCallback) {
      LowResolutionCallback lowResolutionCallback = (LowResolutionCallback) callback;
      lowResolutionCallback.onStart();
      lowResolutionCallback.fillQueues(engines, paths);
      lowResolutionCallback.onComplete();
    }
  }
  public interface Listener {
    void onPrepareQueue(Queue<ExportEngineTask> a0, Queue<String> a1);
    void onComplete();
    void onStart();
    void onCancel();
    void onError();
  }
  public interface LowResolutionCallback {
    void onComplete();
    void onCancel();
    void onError();
    void onStart();
    void fillQueues(Queue<ExportEngineTask> a0, Queue<String> a1);
  }
}
