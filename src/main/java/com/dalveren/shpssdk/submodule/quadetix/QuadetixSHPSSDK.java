package com.dalveren.shpssdk.submodule.quadetix;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.SHPSSDK;

public final class QuadetixSHPSSDK {
  /**
   * Volatile makes the double-checked locking in getInstance publish a fully constructed instance.
   */
  private static volatile QuadetixSHPSSDK instance;
  private final QuadetixManager tokenStore;

  private QuadetixSHPSSDK() {
    tokenStore = QuadetixManager.getInstance();
  }

  public static QuadetixSHPSSDK getInstance() {
    if (instance == null) {
      synchronized (QuadetixSHPSSDK.class) {
        if (instance == null) {
          instance = new QuadetixSHPSSDK();
        }
      }
    }
    return instance;
  }

  private String resolveToken(String token) {
    String resolved;
    if (TextUtils.isEmpty(token)) {
      resolved = SHPSSDK.getInstance().getStatus();
    } else {
      resolved = token;
    }
    return resolved;
  }

  /**
   * Fallback order: stored id, then the full SDK data string, then the SDK status if both are
   * empty.
   */
  public String getRiskToken(Context context) {
    String storedId = tokenStore.getStoredId();
    String resolvedId = TextUtils.isEmpty(storedId)
        ? SHPSSDK.getInstance().getSHPSECAllData(context, "", true)
        : storedId;
    return resolveToken(resolvedId);
  }

  public void init(String seed) {
    tokenStore.setUrl(seed);
  }
}
