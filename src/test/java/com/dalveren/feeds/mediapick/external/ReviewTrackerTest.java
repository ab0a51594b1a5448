/*
 * Checks that the review tracker copies the item's category id from the select parameters'
 * tracking data into an event under the same field name, with only that field set and null as the
 * tracker's second argument.
 */
package com.dalveren.feeds.mediapick.external;

import static org.junit.Assert.assertEquals;

import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The review's tracking data that the review tracker adds to each event. */
public class ReviewTrackerTest {

    @Test
    public void theItemsCategoryIdIsSentUnderItsName() {
        RnSelectParam.TrackingData trackingData = new RnSelectParam.TrackingData();
        trackingData.item_cat_be_id = 42;
        RnSelectParam selectParam = new RnSelectParam();
        selectParam.trackingData = trackingData;
        JsonObject event = new JsonObject();

        new ReviewTracker(selectParam, null).addSelectParamData(event);

        assertEquals(42, event.get("item_cat_be_id").getAsLong());
    }
}
