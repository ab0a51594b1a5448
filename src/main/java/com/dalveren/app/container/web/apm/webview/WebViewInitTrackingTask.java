package com.dalveren.app.container.web.apm.webview;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * Thread-pool task that logs one impression event recording when webview initialisation started.
 */
public final class WebViewInitTrackingTask implements ThreadTask {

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

    JsonObject data = new JsonObject();

    // Payload shape is data.viewed_objects = [{start_init_time: startInitTime}].
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    viewedObject.addProperty("start_init_time", startInitTime);
    viewedObjects.add(viewedObject);

    data.add("viewed_objects", viewedObjects);

    infoBuilder = infoBuilder.withData(data);
    TrackingEvent event = new TrackingEvent(infoBuilder.build());

    // Serialising the event info only happens in debug builds, and any error thrown is caught so
    // the event is still logged below.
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
