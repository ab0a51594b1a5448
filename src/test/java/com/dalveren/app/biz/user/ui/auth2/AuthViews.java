package com.dalveren.app.biz.user.ui.auth2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.biz.user.api.manager.UserSessionManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The auth screens' tests open the screens here, tap a link or button by its text, and after each test
 * close the screens they opened (so their presenters leave the event bus) and log the process's session out.
 */
public final class AuthViews {
    private AuthViews() {
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    public static void logOut() {
        for (ActivityController<?> controller : OPENED) {
            controller.destroy();
        }
        OPENED.clear();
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
