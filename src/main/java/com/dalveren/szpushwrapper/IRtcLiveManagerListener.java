package com.dalveren.szpushwrapper;

import android.os.Bundle;

import com.appsflyer.internal.interfaces.IAFz3z;

public interface IRtcLiveManagerListener {
    IAFz3z perfEntry = null;

    /**
     * Receives a push event as an integer code with its extra values in a Bundle.
     */
    void onPushEvent(int i, Bundle bundle);
}
