/*
 * Registers itself with the React context for activity and lifecycle events and leaves every
 * handler as an empty hook for subclasses. Activity results lose their activity before reaching
 * the three-argument overload that subclasses override. isMatchingReactTag compares a tag with the
 * one the current host activity reports.
 */
package com.dalveren.react.sdk.bridge.modules.base;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.app.container.rn.api.ShopeeReactHost;
import com.dalveren.react.sdk.activity.ReactActivityContext;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Base of modules that follow their host: it hears the host's resume, pause and destroy, its
 * activity results and new intents, and tells whether a React tag is the current host's.
 */
public abstract class ReactBaseActivityResultModule<T extends ReactModuleHelper> extends ReactContextBaseJavaModule
        implements ActivityEventListener, LifecycleEventListener {

    public ReactBaseActivityResultModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // From construction on, the context delivers activity results, new intents, and host
        // resume, pause and destroy to this module.
        reactContext.addActivityEventListener(this);
        reactContext.addLifecycleEventListener(this);
    }

    public abstract T initHelper(ReactActivityContext host);

    /** True when the current activity hosts the React root view of this tag. */
    public boolean isMatchingReactTag(int reactTag) {
        Activity activity = getCurrentActivity();
        // Returns false when there is no current activity, since instanceof is false for null, or
        // when the activity is not the imported host type. Otherwise a tag of 11 matches only a
        // host that reports 11.
        return activity instanceof ShopeeReactHost && ((ShopeeReactHost) activity).getReactTag() == reactTag;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onHostResume() {
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
    }
}
