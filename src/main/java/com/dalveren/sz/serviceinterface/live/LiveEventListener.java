package com.dalveren.sz.serviceinterface.live;

import com.dalveren.sz.serviceinterface.data.LiveStartParams;

/**
 * Receives live events identified by an integer event code and the React view tag they concern,
 * together with the start parameters of that live session.
 */
public interface LiveEventListener {
    void onLiveEvent(int event, int reactTag, LiveStartParams params);
}
