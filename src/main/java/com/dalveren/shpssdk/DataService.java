package com.dalveren.shpssdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dalveren.monitor.trace.TraceMonitor;

public class DataService extends Service {
  public static final int SERVICE_ID = 11;

  /**
   * The binder is created once per service instance, so every bind returns the same stub.
   */
  private final IShpssService.ShpssServiceStub mBinder = new IShpssService.ShpssServiceStub() {
    @Override
    public ParcelResult getPayload(int index) {
      return SdkNativeBridge.callWithCode(index);
    }
  };

  @Override
  public IBinder onBind(Intent intent) {
    TraceMonitor.begin("onBind","com/dalveren/shpssdk/wvvvuvww","service");
    // The begin and end trace calls bracket only the binder lookup, so the traced span covers no
    // other work.
    IBinder binder = mBinder;
    TraceMonitor.end("onBind","com/dalveren/shpssdk/wvvvuvww","service");
    return binder;
  }
}
