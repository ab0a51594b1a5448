package com.dalveren.app.biz.user.ui.auth2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.biz.user.api.manager.UserSessionManager;

/** The auth screens' tests tap a link or button by its text, and log the process's session out after. */
public final class AuthViews {
    private AuthViews() {
    }

    public static void logOut() {
        UserSessionManager.getInstance().setUserId(0L);
        UserSessionManager.getInstance().token = null;
    }

    public static void clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickText(group.getChildAt(i), text);
            }
        }
    }
}
