/*
 * Helpers shared by the auth screen tests. Screens opened through open() are recorded so that
 * logOut can destroy them all and then clear the session's user id and token; tests call logOut
 * from their After method. logIn signs up a unique account at the account back end and submits it
 * on a real login screen. newStart rebuilds the user part of the application and its launch task
 * list, so a test can run one launch task against the state a new process would read.
 */
package com.dalveren.app.biz.user.ui.auth2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.launch.LaunchTaskList;
import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.biz.user.api.manager.UserSessionManager;
import com.dalveren.app.biz.user.network.processors.login.AccountBackend;
import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.biz.user.ui.auth2.login.LoginActivity;
import com.dalveren.app.biz.user.ui.auth2.login.LoginView;
import com.dalveren.threadpool.ThreadTask;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The auth screens' tests open the screens here, tap a link or button by its text, and after each test
 * close the screens they opened (so their presenters leave the event bus) and log the process's session out.
 */
public final class AuthViews {
    /**
     * Static helpers only; there are no instances.
     */
    private AuthViews() {
    }

    /**
     * Controllers opened since the last logOut. The list is static, so it is only emptied by
     * logOut.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before it is handed back.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    public static void logOut() {
        for (ActivityController<?> controller : OPENED) {
            // Destroying the screens removes their presenters from the event bus before the
            // session is reset.
            controller.destroy();
        }
        OPENED.clear();
        UserSessionManager.getInstance().setUserId(0L);
        UserSessionManager.getInstance().token = null;
    }

    /** Signs a new account up at the account back end and logs it in on the login screen; its user id. */
    public static long logIn(String name) {
        // The nanoTime suffix gives a fresh account name on each call, so repeated calls never
        // collide at the shared back end.
        String account = name + System.nanoTime();
        long userId = AccountBackend.INSTANCE.signUp(account, "secret-3").getResponse().userid;
        // Passing a null intent is allowed here. The screen is opened through open(), so logOut
        // will destroy it.
        LoginView view = (LoginView) open(LoginActivity.class, null).getLoginView();
        view.getAccountInput().setText(account);
        view.getPasswordInput().setText("secret-3");
        view.getSubmitButton().performClick();
        // The id returned is the one from sign-up, not one read back from the session after the
        // click.
        return userId;
    }

    /**
     * The start of a new process over this one's preferences: the user part's start (which makes the
     * session from them, in place of this process's) and the launch list it builds; the list's task
     * named {@code task}.
     */
    public static ThreadTask newStart(String task) {
        ShopeeApplication app = (ShopeeApplication) RuntimeEnvironment.getApplication();
        UserSessionManager session = UserSessionManager.getInstance();
        UserServiceLocator.init(app, app.commonAppComponent);
        // Asserting a different session object proves that init built a new one from the stored
        // preferences.
        Assert.assertNotSame(session, UserSessionManager.getInstance());
        LaunchFramework framework = new LaunchFramework();
        LaunchTaskList.register(app, framework);
        // A linear search by name that returns the first match, or null when the built list has no
        // task of that name.
        for (LaunchFramework.LaunchTask launchTask : framework.getTasks()) {
            if (task.equals(launchTask.name)) {
                return launchTask.task;
            }
        }
        return null;
    }

    /**
     * Walks the tree depth first and clicks every TextView, buttons included, whose text matches
     * exactly, not only the first one found.
     */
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
