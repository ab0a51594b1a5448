package com.dalveren.luban.api;

import android.app.Activity;

/** The page the user is on, as the SDK's page tracker names it. */
public interface IPageInfoApi {
    /** Id of the current page, "" when none is known. */
    String getPageId();

    /** Id of the page that the given activity shows, else the current one. */
    String getPageId(Activity activity);
}
