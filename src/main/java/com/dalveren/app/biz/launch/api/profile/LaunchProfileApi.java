package com.dalveren.app.biz.launch.api.profile;

import android.content.Context;

/** The launch part's launch profile, which the launch locator hands out when the launch part gives one. */
public interface LaunchProfileApi {
    /** Creates the profile of the launch that has just finished. */
    void create(Context context);
}
