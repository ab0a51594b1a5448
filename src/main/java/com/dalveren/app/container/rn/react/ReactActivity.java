/*
 * Hosts one React Native page per screen. onCreate reads the page's settings from intent extras
 * and sets an empty ReactRootView as the content. It then borrows the ReactInstanceManager of
 * RnConfigService, looked up through ServiceRouter, and startPage mounts the named module into the
 * root view. The root view exists before the service check, so getReactTag and onDestroy find it
 * even when no page was mounted. IntentBuilder writes the same extra keys that onCreate reads, and
 * handleOpenCSViaPN reaches JavaScript through the current context of that same instance.
 */
package com.dalveren.app.container.rn.react;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveren.app.container.rn.api.ReactPage;
import com.dalveren.app.container.rn.api.RnConfigService;
import com.dalveren.app.container.rn.api.ShopeeReactHost;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.react.sdk.activity.ReactHostActivity;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * The React Native page screen: a root view that runs the module named by the "screenName" extra
 * with the "propsEvent" props, in the React instance of the container's RnConfigService, which
 * creates it on first need. Without that service the root view stays empty.
 */
public class ReactActivity extends AppCompatActivity implements ReactHostActivity, ReactPage, ShopeeReactHost {
    /**
     * These keys are shared by IntentBuilder's setters and onCreate's reads. If one side is
     * renamed alone, the field falls back to its default: null for strings, 0 for ints.
     */
    public static final String EXTRA_SCREEN_NAME = "screenName";
    public static final String EXTRA_CONTAINER_TYPE = "containerType";
    public static final String EXTRA_PROPS_EVENT = "propsEvent";
    public static final String EXTRA_ORIENTATION = "orientation";

    /**
     * Copied from the intent in onCreate. A missing screenName leaves it null, and startPage then
     * mounts nothing.
     */
    public String screenName;
    public int containerType;
    public String propsEvent;
    public int orientation;

    /** True when pages run in their own React context (the container's multi-context setting). */
    public boolean isMultiContext;

    protected ReactRootView rootView;

    protected ReactInstanceManager reactInstanceManager;

    /**
     * This method is static, so calling it through a subclass name still targets ReactActivity.
     * ReactTransparentActivity has its own builder for that reason.
     */
    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        screenName = intent.getStringExtra(EXTRA_SCREEN_NAME);
        containerType = intent.getIntExtra(EXTRA_CONTAINER_TYPE, 0);
        propsEvent = intent.getStringExtra(EXTRA_PROPS_EVENT);
        orientation = intent.getIntExtra(EXTRA_ORIENTATION, 0);
        // Looked up on every onCreate. It is null when no service is registered, which leaves
        // isMultiContext false and reactInstanceManager null.
        RnConfigService service = ServiceRouter.get(RnConfigService.class);
        isMultiContext = service != null && service.enableMultiContext();
        // Created and shown before the service check, so the screen always has a root view;
        // getReactTag, onDestroy and reloadContainer all rely on it.
        rootView = new ReactRootView(this);
        setContentView(rootView);
        if (service != null) {
            reactInstanceManager = service.getReactInstanceManager();
        }
        startPage();
    }

    /** Runs the page's module in the root view; nothing happens without a React instance or screen name. */
    protected void startPage() {
        if (reactInstanceManager == null || screenName == null) {
            return;
        }
        // Only propsEvent goes into the initial props, under the same key as its extra. For
        // example, propsEvent "x" gives the module the props {propsEvent: "x"}.
        Bundle props = new Bundle();
        props.putString(EXTRA_PROPS_EVENT, propsEvent);
        rootView.startReactApplication(reactInstanceManager, screenName, props);
    }

    @Override
    public int getReactTag() {
        // 0 stands for "no root view yet"; once the view exists, its own tag is returned.
        return rootView != null ? rootView.getRootViewTag() : 0;
    }

    /** Tells the page that customer service was opened from a push notification. */
    public void handleOpenCSViaPN(String entrySource) {
        // Nothing is sent when there is no instance or its context is not created yet; the event
        // is not queued for later.
        ReactContext context = reactInstanceManager != null ? reactInstanceManager.getCurrentReactContext() : null;
        if (context == null) {
            return;
        }
        WritableMap params = Arguments.createMap();
        params.putString("entrySource", entrySource);
        // JavaScript receives the event "openCSViaPN" with a map that holds only entrySource.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("openCSViaPN", params);
    }

    @Override
    protected void onDestroy() {
        if (rootView != null) {
            // The page is unmounted before the superclass teardown runs.
            rootView.unmountReactApplication();
        }
        super.onDestroy();
    }

    /** Builds the intent of a React page screen. */
    public static class IntentBuilder {
        protected final Context context;
        protected final Intent intent;

        public IntentBuilder(Context context) {
            this(context, ReactActivity.class);
        }

        /**
         * This protected constructor lets subclass builders aim the same extras at another
         * activity class.
         */
        protected IntentBuilder(Context context, Class<? extends Activity> activityClass) {
            this.context = context;
            this.intent = new Intent(context, activityClass);
        }

        public IntentBuilder screenName(String screenName) {
            intent.putExtra(EXTRA_SCREEN_NAME, screenName);
            return this;
        }

        public IntentBuilder containerType(int containerType) {
            intent.putExtra(EXTRA_CONTAINER_TYPE, containerType);
            return this;
        }

        public IntentBuilder propsEvent(String propsEvent) {
            intent.putExtra(EXTRA_PROPS_EVENT, propsEvent);
            return this;
        }

        public IntentBuilder orientation(int orientation) {
            intent.putExtra(EXTRA_ORIENTATION, orientation);
            return this;
        }

        public IntentBuilder flags(int flags) {
            // setFlags replaces any flags set earlier instead of adding to them.
            intent.setFlags(flags);
            return this;
        }

        public Intent get() {
            return intent;
        }

        /**
         * Android refuses startActivity from a non-Activity context unless FLAG_ACTIVITY_NEW_TASK
         * was set through flags first.
         */
        public void start() {
            context.startActivity(intent);
        }

        /** Starts for a result from an activity; from any other context it starts without one. */
        public void startForResult(int requestCode) {
            // An instanceof check is used instead of a cast, so a non-Activity context takes the
            // plain start rather than throwing ClassCastException.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
