package com.dalveren.sz.sharedcomponent.mediasdk.aitryon;

import com.dalveren.sz.bizcommon.concurrent.BizExecutors;
import com.dalveren.sz.luckyvideo.mediasdk.datasource.aitryon.TryOnDataSource;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.tryon.model.SSZTryOnCreateTaskResponse;
import com.dalveren.sz.szhttp.SzHttpException;

import kotlin.jvm.functions.Function0;

/**
 * Creates a try-on task and reports the response or the failure on the main thread.
 */
public final class CreateTryOnTaskRunnable implements Function0<Object>{
  public final String productId;
  public final String entityId;
  public final long md5Checksum;
  public final long sessionId;
  public final TryOnRepository dataSource;
  public final LoadCallback loadCallback;

  public CreateTryOnTaskRunnable(
      TryOnRepository dataSource,
      String productId,
      String entityId,
      long sessionId,
      long mCurrentTimestamp,
      LoadCallback loadCallback) {
    this.dataSource = dataSource;
    this.productId = productId;
    this.entityId = entityId;
    this.sessionId = sessionId;
    // The value stored in md5Checksum is the constructor's mCurrentTimestamp argument.
    this.md5Checksum = mCurrentTimestamp;
    this.loadCallback = loadCallback;
  }

  @Override
  public final Object invoke() {
    String mCurrentTimestamp = this.productId;
    String fileUrl = this.entityId;
    long width = this.sessionId;
    long height = this.md5Checksum;
    LoadCallback loadCallback = this.loadCallback;
    TryOnRepository tryOnRepository = this.dataSource;
    tryOnRepository.getClass();
    try {
      // Argument order matters: sessionId and the md5Checksum field go first, then productId and
      // entityId.
      SSZTryOnCreateTaskResponse response = ((TryOnDataSource) tryOnRepository).createTask(width, height, mCurrentTimestamp, fileUrl);
      BizExecutors.postToMain(new TryOnCreateResultTask(loadCallback, response));
    } catch (SzHttpException e) {
      // HTTP errors become a response carrying the server code and message; all other throwables
      // are passed through unchanged.
      SSZTryOnCreateTaskResponse response = new SSZTryOnCreateTaskResponse();
      response.setCode(e.getErrorCode());
      response.setMsg(e.getErrorMsg());
      BizExecutors.postToMain(new TryOnCreateFailTask(loadCallback, response));
    } catch (Throwable throwable) {
      BizExecutors.postToMain(new TryOnCreateThrowableTask(loadCallback, throwable));
    }
    return null;
  }
}
