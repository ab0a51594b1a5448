/*
 * Holds the React host state that callers read: the current context, the lifecycle state, whether
 * context creation has begun, and three listener collections. onHostResume and onHostPause set the
 * lifecycle state, then forward to the current context when one exists. Every field is volatile or
 * a copy-on-write list, so readers on any thread see the latest value without locking.
 */
package com.facebook.shopee.react;

import android.app.Activity;

import com.facebook.shopee.react.bridge.ReactContext;
import com.facebook.shopee.react.common.LifecycleState;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fork's React instance manager: its current context, host lifecycle and context listeners.
 * Stand-in: the fork's JS runtime (the engine that creates a context and runs bundles) is not part
 * of this tree, and React Native's ReactInstanceManager cannot be extended (its constructor is
 * package-private); this keeps the state the callers read, and creating a context in the
 * background only marks that creation has started.
 */
public class ReactInstanceManager {
    /** As React Native's ReactInstanceManager.ReactInstanceEventListener. */
    public interface ReactInstanceEventListener extends com.facebook.shopee.react.ReactInstanceEventListener {
    }

    /**
     * Copy-on-write lists let listeners be added or removed while another thread iterates.
     * Duplicates are kept, so adding one listener twice registers it twice, and one remove drops
     * only one copy.
     */
    private final Collection<com.facebook.shopee.react.ReactInstanceEventListener> mListeners =
            new CopyOnWriteArrayList<>();
    private final Collection<com.facebook.shopee.react.ReactInstanceEventListener> mAsyncListeners =
            new CopyOnWriteArrayList<>();
    private final Collection<com.facebook.shopee.react.ReactInstanceEventListener> mJsThreadListeners =
            new CopyOnWriteArrayList<>();
    private volatile ReactContext mCurrentReactContext;
    /**
     * Stays BEFORE_CREATE until the first onHostResume.
     */
    private volatile LifecycleState mLifecycleState = LifecycleState.BEFORE_CREATE;
    private volatile boolean mHasStartedCreatingInitialContext;

    public boolean hasStartedCreatingInitialContext() {
        return mHasStartedCreatingInitialContext;
    }

    public void createReactContextInBackground() {
        // Only sets the flag; once true, it never goes back to false in this class.
        mHasStartedCreatingInitialContext = true;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public LifecycleState getLifecycleState() {
        return mLifecycleState;
    }

    public void onHostResume(Activity activity) {
        // The state is set before forwarding, so code that reacts to the context's resume already
        // sees RESUMED.
        mLifecycleState = LifecycleState.RESUMED;
        // The context is read into a local so the null check and the call use the same one even if
        // the field changes meanwhile.
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostResume(activity);
        }
    }

    public void onHostPause() {
        // Pausing returns to BEFORE_RESUME, never BEFORE_CREATE.
        mLifecycleState = LifecycleState.BEFORE_RESUME;
        ReactContext context = mCurrentReactContext;
        if (context != null) {
            context.onHostPause();
        }
    }

    public void addReactInstanceEventListener(com.facebook.shopee.react.ReactInstanceEventListener listener) {
        mListeners.add(listener);
    }

    public void removeReactInstanceEventListener(com.facebook.shopee.react.ReactInstanceEventListener listener) {
        mListeners.remove(listener);
    }

    public void addReactInstanceAsyncEventListener(com.facebook.shopee.react.ReactInstanceEventListener listener) {
        mAsyncListeners.add(listener);
    }

    public void removeReactInstanceAsyncEventListener(com.facebook.shopee.react.ReactInstanceEventListener listener) {
        mAsyncListeners.remove(listener);
    }

    public void addReactInstanceEventJsThreadListener(com.facebook.shopee.react.ReactInstanceEventListener listener) {
        mJsThreadListeners.add(listener);
    }
}
