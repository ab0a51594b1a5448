package com.dalveren.app.container.web.apm.webview;

import com.google.gson.m;
import com.google.gson.s;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;
import com.dalveren.threadpool.ThreadPoolTask;

import kotlin.Unit;
import kotlin.t;

/**
 * Thread-pool task that logs one impression event recording when webview initialisation started.
 */
public final class WebViewInitTrackingTask implements ThreadPoolTask {

  /**
   * Start time passed to the constructor and logged as start_init_time.
   */
  public final long startInitTime;

  public WebViewInitTrackingTask(long startInitTime) {
    this.startInitTime = startInitTime;
  }

  @Override
  public final Object onDoTask() {
    Info.InfoBuilder infoBuilder = Info.InfoBuilder.Companion.builder();
    infoBuilder = infoBuilder.withPageType("webview_init");
    infoBuilder = infoBuilder.withOperation("impression");
    infoBuilder = infoBuilder.withTargetType("start_init");

    s data = new s();

    // Payload shape is data.viewed_objects = [{start_init_time: startInitTime}].
    m viewedObjects = new m();
    s viewedObject = new s();
    viewedObject.s("start_init_time", startInitTime);
    viewedObjects.p(viewedObject);

    data.p(viewedObjects,"viewed_objects");

    infoBuilder = infoBuilder.withData(data);
    TrackingEvent event = new TrackingEvent(infoBuilder.build());

    // Serialising the event info only happens in debug builds, and any error thrown is caught so
    // the event is still logged below.
    try {
      kotlin.s.a companion = kotlin.s.b;
      if (BuildConfig2.DEBUG) {
        GsonProvider.getGson().o(event.getInfo());
      }
      Unit unit = Unit.a;
    } catch (Throwable th) {
      kotlin.s.a companion2 = kotlin.s.b;
      t.a(th);
    }

    UserActionV3.Companion.create(event).log();

    return Unit.a;
  }
}
