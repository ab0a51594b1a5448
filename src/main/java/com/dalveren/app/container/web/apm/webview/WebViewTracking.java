package com.dalveren.app.container.web.apm.webview;

import com.google.gson.s;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;

import kotlin.Unit;
import kotlin.m;
import kotlin.n;
import kotlin.t;

import org.jetbrains.annotations.NotNull;

/**
 * Helpers that log webview loading milestones as tracking events.
 */
public final class WebViewTracking {

  /**
   * Lazy value that always yields "success".
   */
  @NotNull
  public static final m trackerLazy = n.c(new kotlin.jvm.functions.Function0<String>(){
    @Override
    public final String invoke() {
      return "success";
    }
  });

  /**
   * Logs an impression event with target type start_loading_url; the url argument does not appear
   * in the payload.
   */
  public static final Unit trackStartLoadingUrl(long startTime, String url) {
    Info.InfoBuilder infoBuilder = Info.InfoBuilder.Companion.builder();
    infoBuilder = infoBuilder.withPageType("webview_init");
    infoBuilder = infoBuilder.withOperation("impression");
    infoBuilder = infoBuilder.withTargetType("start_loading_url");

    s data = new s();

    // Payload shape is data.viewed_objects = [{start_loading_url_time: startTime}].
    com.google.gson.m viewedObjects = new com.google.gson.m();
    s viewedObject = new s();
    viewedObject.s("start_loading_url_time", startTime);
    viewedObjects.p(viewedObject);

    data.p(viewedObjects,"viewed_objects");

    infoBuilder = infoBuilder.withData(data);
    TrackingEvent event = new TrackingEvent(infoBuilder.build());

    // Serialising the event info only happens in debug builds, and any error thrown is caught so
    // logging below still runs.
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
