package com.dalveren.shpssdk.utils.probe;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.utils.SdkLogger;
import com.dalveren.shpssdk.utils.identifier.provider.IdCallback;

import java.lang.reflect.Method;

public class ReflectiveProvider extends BaseProvider {
  /**
   * All four fields stay null when reflection fails; invokeIdMethod checks for null, so getIds
   * then reports a retryable error.
   */
  private Class providerClass;
  private Object providerInstance;
  private Method getIdMethod;
  private Method getIdFallbackMethod;

  public ReflectiveProvider(Context context) {
    super(context);
    try {
      providerClass = Class.forName(StringCodec.decodeXorHex("141A1B5817191105181E11581F12591C1A071B5B3F1226051A011E1310043F1B0719",
          "wuvvvwuww"));
      providerInstance = providerClass.newInstance();
    } catch (Throwable tr) {
      SdkLogger.logWarning(tr);
      tr.printStackTrace();
      // Without a class or instance there is nothing to look up methods on, so the method lookups
      // are skipped.
      return;
    }
    try {
      // Each method is looked up on its own, so a missing primary method does not stop the
      // fallback method from being found.
      getIdMethod = providerClass.getMethod(StringCodec.decodeXorHex("1210013A373E31", "uuuuvwuuu"), Context.class);
    } catch (Throwable tr) {
      SdkLogger.logWarning(tr);
      tr.printStackTrace();
    }
    try {
      getIdFallbackMethod = providerClass.getMethod(StringCodec.decodeXorHex("11120333101014021A0222333E31", "vwwwuvuwv"),
          Context.class);
    } catch (Throwable tr) {
      SdkLogger.logWarning(tr);
      tr.printStackTrace();
    }
  }

  @Override
  public boolean isSupported() {
    try {
      Class.forName(StringCodec.decodeXorHex("16191A59171B13071A1C12591E125B1E180519583E13260718031C1113053E1B051B",
          "uvwwvuwuu"));
      return true;
    } catch (Throwable tr) {
      SdkLogger.logWarning(tr);
      tr.printStackTrace();
    }
    return false;
  }

  @Override
  public void getIds(IdCallback callback) {
    if (callback != null && context != null) {
      if (!isSupported()) {
        callback.onError(false, null);
        return;
      }
      String id = invokeIdMethod(context, getIdMethod);
      // The fallback method is tried only when the first one returns null or an empty string.
      if (TextUtils.isEmpty(id)) {
        id = invokeIdMethod(context, getIdFallbackMethod);
      }
      if (TextUtils.isEmpty(id)) {
        callback.onError(true, StringCodec.decodeXorHex("131806030E", "vuvwwwvuw"));
      } else {
        callback.onSuccess(id);
      }
    }
  }

  private String invokeIdMethod(Context context, Method method) {
    String id = null;
    if (providerInstance != null && method != null) {
      try {
        Object object = method.invoke(providerInstance, context);
        // A non-String result throws ClassCastException, which the catch turns into null.
        id = (String) object;
      } catch (Throwable tr) {
        SdkLogger.logWarning(tr);
        tr.printStackTrace();
      }
    }
    return id;
  }
}
