package com.dalveren.app.infra.utils.inject;

import android.app.Activity;

/**
 * Supplies the current Activity, together with whether it can still be used.
 */
public interface ActivityProvider {


    boolean isActive();

    Activity getActivity();
}
