/*
 * Supplies a BiTracker whose impression and click calls each build an Info record and log it as a
 * UserActionV3 wrapped in a TrackingEvent. The module passed to `create` is ignored. Each `get`
 * returns a new tracker that holds no state of its own.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.infra.tms.tracking.trackingv3.model.UserActionV3;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import dagger.internal.Factory;

/** Makes the screen's page tracker, which sends its impression and click records as user actions. */
public final class BiTrackerFactory implements Factory<BiTracker> {

    public static BiTrackerFactory create(ActivityModule module) {
        return new BiTrackerFactory();
    }

    @Override
    public BiTracker get() {
        return new BiTracker() {
            @Override
            public void trackImpression(Info.InfoBuilder infoBuilder, List<JsonObject> viewedObjects) {
                // Copies the list into a JsonArray because JsonObject takes only JsonElement
                // children. An empty list still gives an empty array, and the record is still
                // logged.
                JsonArray objects = new JsonArray();
                for (JsonObject viewed : viewedObjects) {
                    objects.add(viewed);
                }
                JsonObject data = new JsonObject();
                data.add("viewed_objects", objects);
                // The caller's builder supplies the page fields; only the operation and the data
                // are set here.
                log(infoBuilder.withOperation("impression").withData(data).build());
            }

            @Override
            public void trackClick(String targetType, String pageSection, String pageType, JsonObject data) {
                // Info.click builds the record from the page type, section and target type; the
                // data is passed through as given.
                log(Info.Companion.click(Info.InfoBuilder.Companion.builder().withPageType(pageType)
                        .withPageSection(pageSection).withTargetType(targetType), data));
            }

            private void log(Info info) {
                UserActionV3.Companion.create(new TrackingEvent(info)).log();
            }
        };
    }
}
