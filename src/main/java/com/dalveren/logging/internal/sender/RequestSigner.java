package com.dalveren.logging.internal.sender;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.logging.LoggingRegistry;

import java.security.MessageDigest;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 对象：RequestSigner
 */
public final class RequestSigner {
  @NotNull public static final RequestSigner instance = new RequestSigner();

  /**
   * 函数：buildSignedHeaders
   */
  public final @NotNull Map<String, String> buildSignedHeaders() {
    long currentTimeMillis = System.currentTimeMillis();
    // String concatenation never yields null, so the empty-sign branch below is not reached.
    String signSrc = LoggingRegistry.logger.getAppId() + "_" + LoggingRegistry.logger.getApiKey()
        + "_" + currentTimeMillis;
    String sign;
    if (signSrc == null) {
      sign = "";
    } else {
      sign = null;
      byte[] bytes = signSrc.getBytes();
      MessageDigest digest;
      try {
        // On failure the digest stays null and the header is sent with an empty signature instead
        // of throwing.
        digest = MessageDigest.getInstance("MD5");
      } catch (Throwable e) {
        if (!BuildConfig2.FOR_PUBLIC) {
          e.printStackTrace();
        }
        digest = null;
      }
      byte[] hash = null;
      if (digest != null) {
        digest.update(bytes);
        hash = digest.digest();
      }
      if (hash != null) {
        // 将摘要转换为小写十六进制字符串
        StringBuilder builder = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
          // Masking with 0xf keeps the index in 0..15 even for negative bytes, whose right shift
          // carries the sign bit.
          builder.append("0123456789abcdef".charAt(b >> 4 & 0xf));
          builder.append("0123456789abcdef".charAt(b & 0xf));
        }
        // Example: a 16-byte MD5 digest gives 32 lowercase hex characters.
        sign = builder.toString();
      }
    }
    if (sign == null) {
      sign = "";
    }

    // The same timestamp is sent as a header and used in the hash, so both values must come from
    // one clock reading.
    return MapsKt.mapOf(new Pair<>("X-Log-Signature", sign),
        new Pair<>("X-Req-Timestamp", String.valueOf(currentTimeMillis)));
  }
}
