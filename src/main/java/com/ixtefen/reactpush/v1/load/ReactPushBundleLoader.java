package com.ixtefen.reactpush.v1.load;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.usage.BundleQueue;
import com.ixtefen.reactpush.util.BundleLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * JS bundle loader that loads the first manifest bundle from bundleDir and records when the React
 * context has initialised.
 */
public class ReactPushBundleLoader
        extends JSBundleLoader
        implements ReactInstanceManager.ReactInstanceEventListener,
        BundleLoader {

    public final String bundleDir;
    public volatile Manifest manifest;
    public boolean initialized = false;
    public ContextInitListener readyListener;
    public volatile ReactInstanceManager reactInstanceManager;
    public final Object manifestLock = new Object();

    public ReactPushBundleLoader(String bundleDir) {
        this.bundleDir = bundleDir;
    }

    public List<String> filterBundles(List<String> bundles) {
        return bundles;
    }

    @Override
    @NonNull
    public final List<String> getMissingBundles(List<String> bundles) {
        List<String> missingBundles = new ArrayList<>();
        for (String bundle : bundles) {
            if (!bundleExists(bundle)) {
                missingBundles.add(bundle);
            }
        }
        return missingBundles;
    }

    @NonNull
    public List getPendingBundles(@NonNull String pageName, boolean isBaseBundle) {
        return Collections.emptyList();
    }

    @Override
    public void startCreatingContext(@NonNull List<String> batchBundles) {
        if (reactInstanceManager != null &&
            !reactInstanceManager.hasStartedCreatingInitialContext()) {
            ReactPush.UnpackTracer.start("react_push_start_create_context", "");
            reactInstanceManager.createReactContextInBackground();
            ReactPush.UnpackTracer.end("react_push_start_create_context", "");
        }
    }

    @Override
    public boolean isReadyToRender(@NonNull List<String> missingBundles) {
        return isContextReady();
    }

    public boolean isContextReady() {
        return initialized;
    }

    @Override
    public String getBundleName() {
        // The first bundle in the manifest is the one loaded; an empty string is returned until a
        // manifest is set.
        return manifest != null ? manifest.getBundles().get(0).getName() : "";
    }

    public void attachManager(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
        this.reactInstanceManager.addReactInstanceEventListener(this);
    }

    @Override
    public boolean isCurrentContext(Context value) {
        return reactInstanceManager != null && value == reactInstanceManager.getCurrentReactContext();
    }

    @Override
    public boolean isReactInitialized() {
        return initialized;
    }

    @Override
    public Manifest getManifest() {
        return manifest;
    }

    @Override
    public void setReadyListener(ContextInitListener readyListener) {
        this.readyListener = readyListener;
    }

    @Override
    public final boolean bundleExists(String fileName) {
        // Bundles live at bundleDir + name + ".bundle", so bundleDir must end with a separator.
        File file = new File(bundleDir.concat(fileName).concat(".bundle"));
        return file.exists();
    }

    @Override
    public void setManifest(Manifest manifest) {
        // The manifest is written before notifying, so a thread woken in loadScript sees it.
        this.manifest = manifest;
        synchronized (manifestLock) {
            manifestLock.notifyAll();   // 通知所有在取锁时等待的 (被阻塞的) 线程尝试获取锁。
        }
    }

    @Override
    public String loadScript(JSBundleLoaderDelegate delegate) {
        // Double-checked wait: the volatile read skips the lock once a manifest exists, and the
        // second check under the lock avoids waiting after setManifest already notified.
        if (manifest == null) {
            synchronized (manifestLock) {
                if (manifest == null) {
                    boolean interrupted = false;
                    try {
                        // Wait for manifest to be set
                        ReactPush.UnpackTracer.start("wait_manifest_lock", "");
                        // Wait in a loop so a spurious wake-up does not proceed without a
                        // manifest; an interruption is recorded and restored once it is set.
                        while (manifest == null) {
                            try {
                                manifestLock.wait();
                            } catch (InterruptedException e) {
                                ReactPush.AppLogger.info(
                                        "pre-create ReactContext, interrupted exception");
                                interrupted = true;
                            }
                        }
                    } finally {
                        ReactPush.UnpackTracer.end("wait_manifest_lock", "");
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
        }

        JSBundleLoader fileLoader = JSBundleLoader.createFileLoader(getBundlePath(),
                getBundlePath(), false);
        fileLoader.loadScript(delegate);
        return getBundlePath();
    }

    public String getBundlePath() {
        String bundlePath = "";
        try {
            // Any error while reading the manifest leaves an empty path instead of throwing.
            String bundleName = getBundleName();
            bundlePath = bundleDir.concat(bundleName + ".bundle");
        } catch (Throwable ignored) {
        }
        return bundlePath;
    }

    @Override
    public void onReactContextInitialized(ReactContext context) {
        // Set before the listener is called so readiness checks made from the listener already
        // return true.
        initialized = true;
        if (ReactPush.AppConfig.enabled) {
            BundleQueue.recordLoadFromLoader(this, "rn63_context_initialized");
        }
        ContextInitListener listener = readyListener;
        if (listener != null) {
            listener.onInitialized();
        }
    }

    public interface ContextInitListener {
        void onInitialized();
    }
}
