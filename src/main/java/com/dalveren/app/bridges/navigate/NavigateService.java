/*
 * Turns the result intent of a page that has just closed, read with the page's activity, into its
 * PopData.
 */
package com.dalveren.app.bridges.navigate;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.commonbiz.baseui.react.protocol.PopData;

/**
 * The navigation service, looked up through the ServiceRouter: reads the data a closed page sent
 * back in its result intent.
 */
public interface NavigateService {
    PopData parsePopData(Activity activity, Intent intent);
}
