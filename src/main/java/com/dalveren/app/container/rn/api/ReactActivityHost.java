package com.dalveren.app.container.rn.api;

import android.app.Activity;

/**
 * The activity a React page runs in, as the container's lifecycle modules see it.
 */
public interface ReactActivityHost {
    Activity getActivity();
}
