package com.dalveren.sz.sztrackingkit.setting;

import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class EventConverter implements MessageConverter<Event, EventList> {
    public final Wire wire = new Wire();
    @Override
    public SZTrackingDBModel toDbModel(Message message) {
        Event event = (Event) message;
        // Events missing a header or body are not stored; null is returned instead.
        if (event != null && event.header != null && event.body != null) {
            try {
                SZTrackingDBModel dbModel = new SZTrackingDBModel();
                dbModel.eventId = event.header.id;
                dbModel.sceneId = event.header.scene_id;
                dbModel.timestamp = event.header.timestamp;
                dbModel.header = ByteString.t(event.header.toByteArray()).k();
                dbModel.body = event.body.k();
                return dbModel;
            } catch (Throwable t) {
            }
        }
        return null;
    }

    @Override
    public Message toEventList(List sourceList) {
        List<Event> events = new ArrayList<>();
        if (sourceList != null && sourceList.size() > 0) {
            for (SZTrackingDBModel model : (List<SZTrackingDBModel>) sourceList) {
                try {
                    ByteString headerBs = ByteString.f(model.header);
                    Header header = wire.parseFrom(headerBs.z(), Header.class);
                    // The send time is stamped at conversion, overwriting the stored header's
                    // value.
                    header = new Header.Builder(header).client_send_timestamp(System.currentTimeMillis()).build();
                    events.add(new Event.Builder().header(header).body(ByteString.f(model.body)).build());
                } catch (Throwable t) {
                }
            }
        }
        // With no usable rows, the list falls back to the default events value.
        return new EventList.Builder().events(events.isEmpty() ? EventList.DEFAULT_EVENTS : events).build();
    }
}
