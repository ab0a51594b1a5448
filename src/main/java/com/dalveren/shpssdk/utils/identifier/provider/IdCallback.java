package com.dalveren.shpssdk.utils.identifier.provider;

public interface IdCallback {
  /**
   * Called only with a non-empty id by the providers shown.
   */
  void onSuccess(String id);
  // Retryable means call the method again may get normal return
  void onError(boolean retryable, String errorMesage);
}
