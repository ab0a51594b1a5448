package com.dalveren.sz.sharedcomponent.mediasdk.aitryon;

import com.dalveren.sz.bizcommon.concurrent.BizExecutors;
import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.sz.luckyvideo.mediasdk.datasource.aitryon.TryOnDataSource;
import com.dalveren.sz.luckyvideo.mediasdk.datasource.aitryon.bean.ProductDeleteBody;
import com.dalveren.sz.mediasdk.load.LoadCallback;

import kotlin.jvm.functions.Function0;

/**
 * Deletes a product through the repository API and logs both the request and its result.
 */
public final class ProductDeleteTaskRunnable implements Function0<Object>{
  public final TryOnProvider provider;
  public final String productEntityId;
  public final LoadCallback callback;

  public ProductDeleteTaskRunnable(TryOnProvider provider, String productEntityId, LoadCallback loadCallback) {
    this.provider = provider;
    this.productEntityId = productEntityId;
    this.callback = loadCallback;
  }

  @Override
  public final Object invoke() {
    LoadCallback callback = this.callback;
    // Fails with a ClassCastException when the repository is not a TryOnDataSource; this happens
    // before the try block, so it is not reported through the callback.
    TryOnDataSource dataSource = (TryOnDataSource) this.provider.dataSource;
    dataSource.getClass();
    String productEntityId = this.productEntityId;
    BizLogger.info("AiTryOnProvider", "requestProductDelete productEntityId " + productEntityId);

    try {
      ProductDeleteBody uploadTryOnCoverRequestBody = new ProductDeleteBody(productEntityId);
      // Unboxing throws when the call returns null; the catch below then reports that as a
      // throwable.
      boolean result = (Boolean) dataSource.api.deleteProduct(uploadTryOnCoverRequestBody).execute();
      BizLogger.info("AiTryOnProvider", "requestProductDelete result " + result);
      BizExecutors.postToMain(new ProductDeleteResultTask(callback, result));
      return null;
    } catch (Throwable throwable) {
      BizLogger.error(throwable, "requestProductDelete!!!");
      BizExecutors.postToMain(new ProductDeleteThrowableTask(callback, throwable));
      return null;
    }
  }
}
