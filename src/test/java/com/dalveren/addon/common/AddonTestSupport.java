/*
 * Tests combine these: a context from stockContext or forkContext goes into a package's
 * createNativeModules, module picks the module under test, and its methods get a TestPromise whose
 * fields are checked afterwards; webCall does the same for web pages, with no promise.
 */
package com.dalveren.addon.common;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.dalveren.web.sdk.bridge.internal.WebBridge;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Test-side pieces: a Promise that keeps what it was settled with, React contexts of both runtimes
 * with a current activity (as the host gives them), a module by name from a package's list, and a
 * web bridge call that returns the answer.
 */
public final class AddonTestSupport {
    private AddonTestSupport() {
    }

    /**
     * Records only that a rejection happened, not its code or error, and never clears resolved, so
     * a reused promise still shows an earlier resolve after a later rejection.
     */
    public static final class TestPromise implements Promise {
        public Object resolved;
        public boolean settled;

        @Override public void resolve(Object value) { resolved = value; settled = true; }
        @Override public void reject(String code, String message) { settled = true; }
        @Override public void reject(String code, Throwable throwable) { settled = true; }
        @Override public void reject(String code, String message, Throwable throwable) { settled = true; }
        @Override public void reject(Throwable throwable) { settled = true; }
        @Override public void reject(Throwable throwable, WritableMap userInfo) { settled = true; }
        @Override public void reject(String code, WritableMap userInfo) { settled = true; }
        @Override public void reject(String code, Throwable throwable, WritableMap userInfo) { settled = true; }
        @Override public void reject(String code, String message, WritableMap userInfo) { settled = true; }
        @Override public void reject(String code, String message, Throwable throwable, WritableMap userInfo) { settled = true; }
        @Override public void reject(String message) { settled = true; }
    }

    /** The stock runtime's context; the activity (may be null) is the current one. */
    public static ReactApplicationContext stockContext(Activity activity) {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        if (activity != null) {
            // onHostResume makes the activity the context's current one, which the modules read;
            // with null the context has no current activity, the case tests use for a missing
            // activity.
            context.onHostResume(activity);
        }
        return context;
    }

    /** The fork's context; the activity (may be null) is the current one. */
    public static com.facebook.shopee.react.bridge.ReactApplicationContext forkContext(Activity activity) {
        // Fully qualified because the fork's class has the same simple name as the stock one
        // imported above.
        com.facebook.shopee.react.bridge.ReactApplicationContext context =
                new com.facebook.shopee.react.bridge.ReactApplicationContext(RuntimeEnvironment.getApplication());
        if (activity != null) {
            context.onHostResume(activity);
        }
        return context;
    }

    /**
     * The cast is unchecked, so a wrong T fails with ClassCastException only where the caller
     * stores the result; the first module whose getName matches wins.
     */
    @SuppressWarnings("unchecked")
    public static <T extends NativeModule> T module(List<NativeModule> modules, String name) {
        for (NativeModule module : modules) {
            if (module.getName().equals(name)) {
                return (T) module;
            }
        }
        throw new AssertionError("no module " + name);
    }

    /** Registers the addon's web packages with a page's bridge and calls the module; the answer JSON. */
    public static String webCall(Addon addon, Activity activity, String moduleName, String requestJson) {
        WebBridge bridge = new WebBridge(new android.webkit.WebView(activity));
        addon.getWebBridgePackages(activity).forEach(bridge::registerPackage);
        // A one-slot array, because the lambda can only capture effectively final locals.
        String[] answer = new String[1];
        if (bridge.getModule(moduleName) == null) {
            throw new AssertionError("no web module " + moduleName);
        }
        bridge.getModule(moduleName).call(requestJson, json -> answer[0] = json);
        // Read right after call returns, so only an answer given synchronously is seen; if the
        // module has not answered by then, null comes back, which tests use to show there was no
        // answer.
        return answer[0];
    }
}
