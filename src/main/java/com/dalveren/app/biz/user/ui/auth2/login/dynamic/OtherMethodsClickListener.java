package com.dalveren.app.biz.user.ui.auth2.login.dynamic;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import com.dalveren.app.biz.user.ui.auth2.login.dynamic.model.LoginMethodItem;
import com.dalveren.app.biz.user.ui.auth2.util.AuthLaunchUtil;
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker;

/**
 * Opens the other-methods sheet when available, otherwise picks a flow based on the remaining
 * methods.
 */
public final class OtherMethodsClickListener implements View.OnClickListener {
    public final DynamicLoginFragment fragment;

    public OtherMethodsClickListener(DynamicLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        boolean hasMatchingMethod;
        DynamicLoginFragment dynamicLoginFragment = this.fragment;
        TrackingSession trackingSession = dynamicLoginFragment.getTrackingSession();
        BiTracker tracker = trackingSession.tracker;
        String pageType = trackingSession.getPageType();
        tracker.trackClick("login_with_other_methods", trackingSession.getPageSection(), pageType, null);
        // The sheet takes priority; the scan and list paths run only when it is unavailable.
        if (dynamicLoginFragment.isOtherMethodsSheetAvailable()) {
            dynamicLoginFragment.showOtherMethodsSheet();
            return;
        }
        // The current method is excluded so it never counts toward the type 3 check.
        ArrayList<LoginMethodItem> list = (ArrayList) dynamicLoginFragment.loginMethodProvider.getMethodsExcept(new Integer[]{Integer.valueOf(dynamicLoginFragment.currentLoginMethod)});
        // Look for any remaining method of type 3
        if (list.isEmpty()) {
            hasMatchingMethod = false;
        } else {
            Iterator<LoginMethodItem> it = list.iterator();
            // Stops at the first type 3 item; an empty list or no match leaves the flag false.
            while (true) {
                if (it.hasNext()) {
                    if (it.next().type == 3) {
                        hasMatchingMethod = true;
                        break;
                    }
                } else {
                    hasMatchingMethod = false;
                    break;
                }
            }
        }
        if (hasMatchingMethod) {
            LoginPresenter presenter = dynamicLoginFragment.getPresenter();
            // A remaining type 3 method launches the scan flow from the presenter's scope instead
            // of opening the method list.
            AuthLaunchUtil.launch(presenter.scope, presenter.getLaunchContext(), new ScanSourceUtil(presenter, null));
            return;
        }
        dynamicLoginFragment.openOtherLoginMethods(false);
    }
}
