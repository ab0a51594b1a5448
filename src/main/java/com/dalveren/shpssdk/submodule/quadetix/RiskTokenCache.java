package com.dalveren.shpssdk.submodule.quadetix;

import android.text.TextUtils;

import com.dalveren.shpssdk.ParcelResult;
import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.crypto.StringCodec;

import org.json.JSONObject;

final class RiskTokenCache {
  private static final String primaryKey = StringCodec.decodeXorHex("4512121443124110114F14144346154640414515451245124C144017154F4E4F1447474415144614404041444341131515154E4C414F174E134F11444C46454E40", "vwwvwwuvw");
  private static final String secondaryKey = StringCodec.decodeXorHex("464640414E144F15404743124547104F461146441510141411434446114515101340174714471345454C16171740444E1043471317164D12104044461441424C47", "uwvvvuwvu");

  private final Object lock = new Object();
  // Set once the token for the current seed has been looked up (or deliberately skipped).
  private volatile boolean tokenLoaded;
  private volatile String cachedToken = "";
  private volatile String currentSeed = "";

  public RiskTokenCache() {
  }

  private boolean checkRemote(String key, String value) {
    try {
      JSONObject params = new JSONObject()
          .put(StringCodec.decodeXorHex("1E130C", "uvuwwuvuu"), key)
          .put(StringCodec.decodeXorHex("03161B0213", "uwwwvwwvu"), value);
      ParcelResult result = SdkNativeBridge.invokeNative(65474, params.toString());
      return result != null
          && result.resultCode == 1
          && TextUtils.equals(result.resultValue, StringCodec.decodeXorHex("44", "uwuvuvvww"));
    } catch (Throwable ignored) {
      return false;
    }
  }

  private String fetchRemote(String key) {
    ParcelResult result = SdkNativeBridge.invokeNative(65473, key);
    if (result == null || result.resultCode != 1 || result.resultValue == null) {
      return "";
    }
    return result.resultValue;
  }

  public void setSeed(String seed) {
    // Unlocked fast path; the check is repeated under the lock because another thread may set the
    // same seed first.
    if (TextUtils.isEmpty(seed) || TextUtils.equals(currentSeed, seed)) {
      return;
    }
    synchronized (lock) {
      if (TextUtils.equals(currentSeed, seed)) {
        return;
      }
      boolean hadSeed = !TextUtils.isEmpty(currentSeed);
      currentSeed = seed;
      cachedToken = "";
      tokenLoaded = hadSeed;
    }
  }

  public String getTokenFor(String seed) {
    if (TextUtils.isEmpty(seed) || !TextUtils.equals(currentSeed, seed)) {
      return "";
    }
    // Fast path without the lock; the volatile fields are re-checked under the lock below.
    if (tokenLoaded) {
      return cachedToken;
    }
    synchronized (lock) {
      if (!TextUtils.equals(currentSeed, seed)) {
        return "";
      }
      if (tokenLoaded) {
        return cachedToken;
      }
      try {
        // A stored token is accepted only when the stored seed equals the requested seed;
        // otherwise the cache keeps the empty token.
        if (TextUtils.equals(seed, fetchRemote(secondaryKey))) {
          cachedToken = fetchRemote(primaryKey);
        }
        // Not reached if a fetch throws, so the lookup is retried on the next call.
        tokenLoaded = true;
      } catch (Throwable ignored) {
      }
      return cachedToken;
    }
  }

  public String getToken() {
    // If no seed has been set, currentSeed is empty and this returns an empty string.
    return getTokenFor(currentSeed);
  }

  public boolean storeAndVerify(String seed, String token) {
    if (TextUtils.isEmpty(token)) {
      return false;
    }
    synchronized (lock) {
      if (TextUtils.isEmpty(seed) || !TextUtils.equals(currentSeed, seed)) {
        return false;
      }
      // The token is cached before the remote writes, so reads return it even when verification
      // fails.
      cachedToken = token;
      tokenLoaded = true;
      // Order matters: the stored token is cleared, then the seed is written, then the token.
      // Evaluation stops at the first failure, leaving any later writes undone.
      return checkRemote(primaryKey, "")
          && checkRemote(secondaryKey, seed)
          && checkRemote(primaryKey, token);
    }
  }
}
