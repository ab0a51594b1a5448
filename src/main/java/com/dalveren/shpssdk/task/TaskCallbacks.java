package com.dalveren.shpssdk.task;

/**
 * Callback types for a task: the work itself, its result, an error, a plain action, and a
 * completion signal.
 */
public class TaskCallbacks<T> {

  public interface TaskWork<T> {
    T onDoTask() throws InterruptedException;
  }

  public interface ResultCallback<T> {
    void onResult(T result);
  }

  public interface ErrorCallback {
    void onError(Throwable t);
  }

  public interface Action {
    void run();
  }

  public interface Completion {
    void onComplete();
  }
}
