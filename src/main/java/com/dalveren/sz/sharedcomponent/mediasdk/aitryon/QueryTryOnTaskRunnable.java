package com.dalveren.sz.sharedcomponent.mediasdk.aitryon;

import com.dalveren.sz.bizcommon.concurrent.BizExecutors;
import com.dalveren.sz.luckyvideo.mediasdk.datasource.aitryon.TryOnDataSource;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.tryon.model.SSZTryOnQueryTaskResponse;
import com.dalveren.sz.szhttp.SzHttpException;

import kotlin.jvm.functions.Function0;

/**
 * Queries a try-on task by id and posts exactly one result, error response or throwable to the
 * main thread.
 */
public final class QueryTryOnTaskRunnable implements Function0<Object>{
  public final TryOnRepository dataSource;
  public final String taskId;
  public final LoadCallback callback;


  public QueryTryOnTaskRunnable(TryOnRepository dataSource, String str, LoadCallback loadCallback) {
    this.dataSource = dataSource;
    this.taskId = str;
    this.callback = loadCallback;
  }

  @Override
  public final Object invoke() {
    String currentPoiEntity = this.taskId;
    LoadCallback loadCallback = this.callback;
    TryOnRepository tryOnDataSource = this.dataSource;
    // Fails with a NullPointerException on a null repository before any request is made.
    tryOnDataSource.getClass();
    try {
      SSZTryOnQueryTaskResponse response = ((TryOnDataSource) tryOnDataSource).queryTask(currentPoiEntity);
      BizExecutors.postToMain(new TryOnQueryResultTask(loadCallback, response));
    } catch (SzHttpException e) {
      // The HTTP error code and message are copied into an empty response so the callback handles
      // both outcomes the same way.
      SSZTryOnQueryTaskResponse response = new SSZTryOnQueryTaskResponse();
      response.setCode(e.getErrorCode());
      response.setMsg(e.getErrorMsg());
      BizExecutors.postToMain(new TryOnListTask(loadCallback, response));
    } catch (Throwable throwable) {
      BizExecutors.postToMain(new TryOnDeleteErrorTask(loadCallback, throwable));
    }
    return null;
  }
}
