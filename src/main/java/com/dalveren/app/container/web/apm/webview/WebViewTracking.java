package com.dalveren.app.container.web.apm.webview;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Helpers that log webview loading milestones as tracking events.
 */
public final class WebViewTracking {

  /**
   * Lazy value that always yields "success".
   */
  @NotNull
  public static final kotlin.Lazy<String> trackerLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<String>(){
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

    JsonObject data = new JsonObject();

    // Payload shape is data.viewed_objects = [{start_loading_url_time: startTime}].
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    viewedObject.addProperty("start_loading_url_time", startTime);
    viewedObjects.add(viewedObject);

    data.add("viewed_objects", viewedObjects);

    infoBuilder = infoBuilder.withData(data);
    TrackingEvent event = new TrackingEvent(infoBuilder.build());

    // Serialising the event info only happens in debug builds, and any error thrown is caught so
    // logging below still runs.
    try {
      kotlin.Result.Companion companion = kotlin.Result.Companion;
      if (BuildConfig2.DEBUG) {
        GsonProvider.getGson().toJson(event.getInfo());
      }
      Unit unit = Unit.INSTANCE;
    } catch (Throwable th) {
      kotlin.Result.Companion companion2 = kotlin.Result.Companion;
      kotlin.ResultKt.createFailure(th);
    }

    UserActionV3.Companion.create(event).log();

    return Unit.INSTANCE;
  }
}
