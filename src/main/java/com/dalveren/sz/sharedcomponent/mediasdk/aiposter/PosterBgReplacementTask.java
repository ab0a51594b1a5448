package com.dalveren.sz.sharedcomponent.mediasdk.aiposter;

import com.dalveren.sz.bizcommon.concurrent.BizExecutors;
import com.dalveren.sz.luckyvideo.mediasdk.datasource.aiposter.PosterDataSource;
import com.dalveren.sz.mediasdk.aiposter.bean.SSZPosterBgReplacementResultResponse;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.szhttp.SzHttpException;

import kotlin.jvm.functions.Function0;

/**
 * Background job that fetches the background replacement result and always reports back on the
 * main thread through exactly one of the success, error or throwable tasks.
 */
public final class PosterBgReplacementTask implements Function0<Object> {
  public final PosterProvider provider;
  public final String entityId;
  public final long sessionId;
  public final LoadCallback callback;

  public PosterBgReplacementTask(
      PosterProvider provider, String entityId, long sessionId, LoadCallback callback) {
    this.provider = provider;
    this.entityId = entityId;
    this.sessionId = sessionId;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    String str = this.entityId;
    long currentTimeStamp = this.sessionId;
    LoadCallback loadCallback = this.callback;
    PosterProvider posterProvider = this.provider;
    // Fails fast with a NullPointerException when no provider was set.
    posterProvider.getClass();
    try {
      SSZPosterBgReplacementResultResponse response =
          ((PosterDataSource) posterProvider.repository).getBgReplacementResult(currentTimeStamp, str);
      BizExecutors.postToMain(new PosterBgSuccessTask(loadCallback, response));
    } catch (SzHttpException e) {
      // HTTP errors are turned into a response carrying the server code and message, so the
      // callback sees them as a normal response rather than an exception.
      SSZPosterBgReplacementResultResponse bgReplacementResultResponse = new SSZPosterBgReplacementResultResponse();
      bgReplacementResultResponse.setCode(e.getErrorCode());
      bgReplacementResultResponse.setMsg(e.getErrorMsg());
      BizExecutors.postToMain(new PosterBgErrorTask(loadCallback, bgReplacementResultResponse));
    } catch (Throwable throwable) {
      BizExecutors.postToMain(new PosterBgThrowableTask(loadCallback, throwable));
    }
    return null;
  }
}
