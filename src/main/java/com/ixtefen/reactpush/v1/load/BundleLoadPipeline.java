package com.ixtefen.reactpush.v1.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.track.LoadTracker;
import com.ixtefen.reactpush.usage.BundleQueue;
import com.ixtefen.reactpush.util.BundleLoadException;
import com.ixtefen.reactpush.util.FileUtil;
import com.ixtefen.reactpush.util.MainThreadHolder;
import com.ixtefen.reactpush.util.MainThreadRunner;
import com.ixtefen.reactpush.util.ThreadUtil;
import com.ixtefen.reactpush.v0.BundleLoadManager;
import com.ixtefen.reactpush.v0.BundleSpec;
import com.ixtefen.reactpush.v0.BundleUnpacker;
import com.ixtefen.reactpush.v0.SessionVerifier;
import com.ixtefen.reactpush.v0.UnpackListener;
import com.ixtefen.reactpush.v0.UpdateListener;
import com.ixtefen.reactpush.v3.data.LoadOptions;
import com.ixtefen.reactpush.v4.load.BundleFileFilter;
import com.ixtefen.reactpush.v5.download.LocalFileSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Decides whether the requested bundles can be rendered at once, or defers loading or failing to
 * the main thread.
 */
public class BundleLoadPipeline
        implements BundleLoadManager {

    public final String rootDir;
    public final String downloadDir;
    public final Context context;
    public final LoadOptions bundleConfig;

    public final ReactPushBundleLoader loader;
    public final SessionVerifier verifier;
    public final BundleStore store;
    public final BundleUnpacker callback;
    public final UnpackListener errorHandler;
    public final UpdateListener tracker;

    public BundleLoadPipeline(BundleStore store,
                              SessionVerifier verifier,
                              ReactPushBundleLoader reactLoader,
                              BundleUnpacker callback,
                              Context context,
                              String bundleDir,
                              LoadOptions bundleConfig,
                              UnpackListener errorHandler,
                              UpdateListener tracker) {
        this.store = store;
        this.verifier = verifier;
        this.loader = reactLoader;
        this.callback = callback;
        this.context = context;
        this.rootDir = bundleDir;
        // Downloads go to a "download/" subdirectory, so rootDir must end with a separator.
        this.downloadDir = bundleDir.concat("download/");
        this.bundleConfig = bundleConfig;
        this.errorHandler = errorHandler;
        this.tracker = tracker;
    }

    @Override
    public boolean isReadyToRender(@NonNull List<String> pendingBundles) {
        return loader.isReadyToRender(
                ReactPush.bundleFilter.filter(
                        loader, pendingBundles
                )
        );
    }

    @Override
    public void startLoadBundle(BundleSpec bundleSpec,
                                boolean loadFirstBundle,
                                @NonNull String pageName) {
        String viewName = pageName;
        String bridgeName = pageName;
        int mode = 1;

        ReactPush.AppLogger.info("Started loading RN bundles, isBaseBundle: " + loadFirstBundle + " pageName:" + viewName);

        ReactPush.PerfTracer.start("startLoadBundle-" + viewName, viewName);

        List<String> pendingBundles;
        pendingBundles = loader.getPendingBundles(viewName, loadFirstBundle);
        List<String> pendingReactPushBundles = ReactPush.bundleFilter.filter(loader, pendingBundles);

        ReactPush.BundleTrackerInstance.startAll(bridgeName, mode, bundleConfig.loadType, pendingReactPushBundles);

        // 判断是否已准备好：校验通过并且 RN 已可以渲染相应的 pendingBundles
        boolean verified = verifySession();
        boolean ready = verified &&  // 校验结果是 true
                        loader.isReadyToRender(pendingReactPushBundles);

        if (!verified) {
            LoadTracker.finishAll(ReactPush.BundleTrackerInstance,
                                 pendingReactPushBundles,
                                 -10,
                                 null,
                                 null,
                                 12,
                                 null);
            ReactPush.PerfTracer.end("startLoadBundle-" + viewName, "session not verified");
            failLoad(bundleSpec, new BundleLoadException(-10, "session not verified"));
        }
        else if (ready) {
            ReactPush.AppLogger.info("RN_Container,ReactLoadPipeline-start,isReadyToRender");
            if (ReactPush.AppConfig.enabled) {
                BundleQueue.recordBatchLoad(loader, pendingReactPushBundles);
            }
            LoadTracker.finishAll(ReactPush.BundleTrackerInstance,
                                 pendingReactPushBundles,
                                 0,
                                 "Ready to render",
                                 null,
                                 8,
                                 null);
            ReactPush.PerfTracer.end("startLoadBundle-" + viewName, viewName);
            renderBundle(bundleSpec);
        }
        else {
            MainThreadRunner.post(() -> loadBundlesAsync(bundleSpec,
                                                         loadFirstBundle,
                                                         pendingReactPushBundles,
                                                         bridgeName));
        }
    }

    @Override
    public void onLoadRequested(BundleSpec bundleSpec,
                                @NonNull List<String> pendingBundles,
                                Context context) {
        renderOrFail(bundleSpec, pendingBundles);
    }

    @Override
    public void renderOrFail(BundleSpec bundleSpec,
                             @NonNull List<String> pendingBundles) {

        List<String> pendingReactPushBundles = ReactPush.bundleFilter.filter(loader, pendingBundles);

        ReactPush.BundleTrackerInstance.startAll("", 2, bundleConfig.loadType, pendingReactPushBundles);

        // 是否校验通过
        if (!verifySession()) {
            LoadTracker.finishAll(ReactPush.BundleTrackerInstance,
                                 pendingReactPushBundles,
                                 -10,
                                 null,
                                 null,
                                 12,
                                 null);
            failLoad(bundleSpec, new BundleLoadException(-10, "session not verified"));
        }
        else if (loader.isReadyToRender(pendingReactPushBundles)) {
            if (ReactPush.AppConfig.enabled) {
                BundleQueue.recordBatchLoad(loader, pendingReactPushBundles);
            }
            LoadTracker.finishAll(ReactPush.BundleTrackerInstance,
                                 pendingReactPushBundles,
                                 0,
                                 "Ready to render",
                                 null,
                                 8,
                                 null);
            renderBundle(bundleSpec);
        }
        else {
            MainThreadRunner.post(new DeferredRenderTask(this, bundleSpec, pendingReactPushBundles));
        }
    }

    @Override
    public void retryLoadBundle(BundleSpec spec, boolean loadFirstBundle, int contextWrapperHash, @NonNull String name) {
        startLoadBundle(spec, loadFirstBundle, name);
    }

    /**
     * Verifies the installed bundles once a session, after installing the update a sync left
     * waiting, and hands the verified manifest to the JS loader.
     */
    public synchronized boolean verifySession() {
        if (verifier.isVerified()) {
            return true;
        }
        installUpdate();
        Manifest manifest = store.getManifest();
        BundleState state = store.getState();
        boolean verified = verifier.verify(manifest, state);
        // The verifier's check times and app version are kept for the next session.
        store.saveState(state);
        if (verified) {
            loader.setManifest(manifest);
        }
        return verified;
    }

    /**
     * Installs a synced update: the files downloaded for it go into the bundle folder, and its
     * manifest, with each plugin's bundle entry read from the plugin manifest there, becomes the
     * installed one.
     */
    public void installUpdate() {
        Manifest updated = store.getUpdatedManifest();
        if (updated.isEmpty()) {
            return;
        }
        File download = new File(downloadDir);
        for (String path : FileUtil.listFilePaths(download)) {
            File target = new File(rootDir, download.toURI().relativize(new File(path).toURI()).getPath());
            target.getParentFile().mkdirs();
            target.delete();
            new File(path).renameTo(target);
        }
        // A plugin without its manifest in the folder keeps the installed entry of its name; one
        // whose bundle file is not on disk gets no entry (a load of it fails with -20).
        LocalFileSource pluginManifests = new LocalFileSource(rootDir);
        List<ReactBundle> installed = store.getManifest().getBundles();
        for (Plugin plugin : updated.getPlugins()) {
            ReactBundle bundle = pluginManifests.readPluginManifest(plugin.getPlugin());
            for (ReactBundle entry : installed) {
                if (bundle == null && plugin.getPlugin().equals(entry.getName())) {
                    bundle = entry;
                }
            }
            if (bundle != null && new File(rootDir, bundle.getName() + ".bundle").isFile()) {
                updated.bundles.removeIf(entry -> plugin.getPlugin().equals(entry.getName()));
                updated.bundles.add(bundle);
            }
        }
        ReactPush.AppLogger.info("Installing the updated manifest, version: " + updated.getVersion());
        store.saveManifest(updated);
        store.setUpdatedManifest(new Manifest());
    }

    public void renderBundle(BundleSpec spec) {
        ReactPush.AppLogger.info("RN bundle ready for rendering");
        // run on main thread
        Runnable runnable = new RenderRunnable(spec);
        // Runs at once on the main thread, else is put at the front of the main queue so rendering
        // is not held behind other queued work.
        if (MainThreadHolder.getMainLooper().isCurrentThread()) {
            runnable.run();
        }
        else {
            MainThreadHolder.getMainHandler().postAtFrontOfQueue(runnable::run);
        }
    }

    /**
     * 最后结果失败回调
     */
    public void failLoad(BundleSpec spec, BundleLoadException error) {
        ReactPush.AppLogger.info("RN bundle failed to load");
        // Failure is reported through ThreadUtil instead of on the caller's thread.
        ThreadUtil.execute(new BundleLoadRunnable(spec, error));
    }

    public void logExistingBundles() {
        File dir = new File(rootDir);
        File[] files = dir.listFiles(BundleFileFilter.INSTANCE);
        // listFiles returns null when the directory is missing or unreadable, and then nothing is
        // logged.
        if (files != null) {
            List<String> names = new ArrayList<>();
            for (File file : files) {
                names.add(file.getName());
            }
            if (!names.isEmpty()) {
                ReactPush.AppLogger.info("User's current bundles are : " + TextUtils.join(", ", names));
            }
            else {
                ReactPush.AppLogger.info("User does not have any bundles");
            }
        }

    }

    public void loadBundlesAsync(BundleSpec spec,
                                 boolean loadFirstBundle,
                                 @NonNull List<String> pendingBundles,
                                 String viewName) {
        // Bundles without a file on disk cannot be loaded here; the request fails at once.
        List<String> missingBundles = loader.getMissingBundles(pendingBundles);
        if (!missingBundles.isEmpty()) {
            LoadTracker.finishAll(ReactPush.BundleTrackerInstance,
                                  pendingBundles,
                                  -20,
                                  "Invalid bundle files",
                                  null,
                                  8,
                                  null);
            ReactPush.PerfTracer.end("startLoadBundle-" + viewName, "Invalid bundle files");
            failLoad(spec, new BundleLoadException(-20, "Invalid bundle files"));
            return;
        }
        // The listener is called when the context is ready and after each bundle load, so the
        // render waits until every pending bundle is in.
        loader.setReadyListener(() -> {
            if (!loader.isReadyToRender(pendingBundles)) {
                return;
            }
            loader.setReadyListener(null);
            if (ReactPush.AppConfig.enabled) {
                BundleQueue.recordBatchLoad(loader, pendingBundles);
            }
            LoadTracker.finishAll(ReactPush.BundleTrackerInstance,
                                  pendingBundles,
                                  0,
                                  "Ready to render",
                                  null,
                                  8,
                                  null);
            ReactPush.PerfTracer.end("startLoadBundle-" + viewName, viewName);
            renderBundle(spec);
        });
        loader.startCreatingContext(pendingBundles);
    }

}
