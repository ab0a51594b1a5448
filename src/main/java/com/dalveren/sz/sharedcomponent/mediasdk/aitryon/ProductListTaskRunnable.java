package com.dalveren.sz.sharedcomponent.mediasdk.aitryon;

import com.dalveren.sz.bizcommon.concurrent.BizExecutors;
import com.dalveren.sz.luckyvideo.mediasdk.datasource.aitryon.TryOnDataSource;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.tryon.model.SSZTryOnProductListResponse;
import com.dalveren.sz.szhttp.SzHttpException;

import kotlin.jvm.functions.Function0;

/**
 * Loads a page of try-on products and posts exactly one outcome to the main thread.
 */
public final class ProductListTaskRunnable implements Function0<Object>{
  public final TryOnRepository dataSource;
  public final long sessionId;
  public final String keyword;
  public final long pageToken;
  public final int pageSize;
  public final LoadCallback callback;

  /**
   * The parameter order differs from the field order; note that productScene is stored as keyword.
   */
  public ProductListTaskRunnable(
      int pageSize,
      long sessionId,
      long pageToken,
      LoadCallback callback,
      TryOnRepository dataSource,
      String productScene) {
    this.dataSource = dataSource;
    this.sessionId = sessionId;
    this.keyword = productScene;
    this.pageToken = pageToken;
    this.pageSize = pageSize;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    long sessionId = this.sessionId;
    String keyword = this.keyword;
    long pageToken = this.pageToken;
    int pageSize = this.pageSize;
    LoadCallback callback = this.callback;
    TryOnRepository mDataSource = this.dataSource;
    mDataSource.getClass();

    try {
      // The page token is passed to the data source in boxed form.
      Long boxedPageToken = Long.valueOf(pageToken);
      SSZTryOnProductListResponse tryOnProductListResponse =
          ((TryOnDataSource) mDataSource).getProductList(pageSize, sessionId, boxedPageToken, keyword);
      BizExecutors.postToMain(new TryOnDeleteSuccessTask(callback, tryOnProductListResponse));
      return null;
    } catch (SzHttpException e) {
      // HTTP failures are folded into a response carrying the error code and message, so the
      // callback still receives a product list response type.
      SSZTryOnProductListResponse responseWithError = new SSZTryOnProductListResponse();
      responseWithError.setCode(e.getErrorCode());
      responseWithError.setMsg(e.getErrorMsg());
      BizExecutors.postToMain(new TryOnProductListFailTask(callback, responseWithError));
      return null;
    } catch (Throwable throwable) {
      BizExecutors.postToMain(new TryOnProductListThrowableTask(callback, throwable));
      return null;
    }
  }
}
