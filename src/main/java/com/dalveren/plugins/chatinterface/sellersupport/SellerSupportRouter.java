/*
 * One-method contract taking the current activity and JSON params; false means the router did not
 * open the page.
 */
package com.dalveren.plugins.chatinterface.sellersupport;

import android.app.Activity;

import com.google.gson.JsonObject;

/** The seller-support plugin's navigation service: true when it opened the page itself. */
public interface SellerSupportRouter {
    boolean handleNavigation(Activity activity, JsonObject params);
}
