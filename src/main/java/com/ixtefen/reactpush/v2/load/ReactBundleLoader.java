package com.ixtefen.reactpush.v2.load;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.usage.BundleQueue;
import com.ixtefen.reactpush.util.LoadFlags;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Tracks load state per bundle; the base bundle's own name is also a key and turns true when the
 * React context is initialized.
 */
public class ReactBundleLoader extends ReactPushBundleLoader {

  /**
   * A single thread runs sub-bundle loads one task at a time.
   */
  public static final ExecutorService executor =
      Executors.newSingleThreadExecutor();

  public volatile List<String> pendingBundles;
  public volatile boolean loadRequested = false;

  /**
   * Bundle name => whether loaded or not
   */
  public Map<String, Boolean> bundleStates = new ConcurrentHashMap<>();

  public ReactBundleLoader(String bundleName) {
    super(bundleName);
  }

  @Override
  public void startCreatingContext(@NonNull List<String> bundleNames) {
    ReactPush.AppLogger.info("Requested to load sub-bundles: " + TextUtils.join(", ", bundleNames));

    if (ReactPush.AppConfig.enabled) {
      // record a hit for each requested bundle that is already loaded
      for (String bundleName : bundleNames) {
        if (Boolean.TRUE.equals(bundleStates.get(bundleName))) {
          BundleQueue.recordLoadForBundle(this, bundleName, "rn63_loaded_hit");
        }
      }
    }

    // Only names known to bundleStates and still false are pending; unknown names are ignored.
    List<String> pending = new ArrayList<>();
    for (String name : bundleNames) {
      if (Boolean.FALSE.equals(bundleStates.get(name))) {
        pending.add(name);
      }
    }
    // Stored before calling super so attachManager and onReactContextInitialized can replay the
    // request.
    pendingBundles = pending;
    loadRequested = true;

    super.startCreatingContext(bundleNames);
    // With the base bundle ready, load now; otherwise onReactContextInitialized picks up
    // pendingBundles.
    if (isReactInitialized()) {
      if (!pending.isEmpty()) {
        executor.submit(new SubBundleLoadTask(this, pendingBundles));
      } else {
        if (readyListener != null) {
          readyListener.onInitialized();
        }
      }
    } else {
      ReactPush.UnpackTracer.start("wait_react_context_create", "");
    }
  }

  @Override
  public boolean isReadyToRender(@NonNull List<String> bundleNames) {
    if (!isReactInitialized()) {
      return false;
    }
    for (String name : bundleNames) {
      if (Boolean.FALSE.equals(bundleStates.get(name))) {
        return false;
      }
    }
    return true;
  }

  @Override
  public void setManifest(Manifest manifest) {
    ReactPush.AppLogger.info("setManifest bundleLoader: " + getBundleName() + ", plugins=" + manifest.getPlugins().size() +
        ", bundles=" + manifest.getBundles().size() + ", baseBundleLoaded=" + isReactInitialized());
    // A fresh map resets every state to false; plugins take priority over bundles when any exist.
    bundleStates = new ConcurrentHashMap<>();
    if (!manifest.getPlugins().isEmpty()) {
      for (Plugin plugin : manifest.getPlugins()) {
        bundleStates.put(plugin.getPlugin(), false);
      }
    } else {
      for (ReactBundle bundle : manifest.getBundles()) {
        bundleStates.put(bundle.getName(), false);
      }
    }
    super.setManifest(manifest);
  }

  @Override
  public boolean isReactInitialized() {
    return Boolean.TRUE.equals(bundleStates.get(getBundleName()));
  }

  @Override
  public boolean isContextReady() {
    for (Boolean state : bundleStates.values()) {
      // Unboxing cannot meet null here because ConcurrentHashMap stores no null values.
      if (!state) {
        return false;
      }
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public List getPendingBundles(@NonNull String moduleName, boolean coldStartLab) {
    // coldStartLab always yields no pending bundles.
    if (coldStartLab) {
      return Collections.emptyList();
    }
    Manifest manifest = this.manifest;
    if (manifest == null) {
      return Collections.emptyList();
    }
    List<String> pendingBundles = new ArrayList<>();
    // E.g. "@shopee-rn/cart/Page" splits into three parts and yields bundle "cart" if the manifest
    // has it; names outside the scope get the fallback bundles.
    String[] moduleNameChunks = moduleName.split(Pattern.quote("/"));
    if (moduleNameChunks.length == 3 && "@shopee-rn".equals(moduleNameChunks[0])) {
      String bundleName = moduleNameChunks[1];
      if (manifest.containsBundle(bundleName)) {
        pendingBundles.add(bundleName);
      }
    } else if (moduleNameChunks.length > 3 && "@shopee-rn".equals(moduleNameChunks[0])) {
      // longer scoped module names need no bundles
    } else {
      pendingBundles.addAll(manifest.getFallbackBundleNames());
    }
    return pendingBundles;
  }


  @Override
  public void attachManager(ReactInstanceManager reactInstanceManager) {
    super.attachManager(reactInstanceManager);
    // Eager mode starts creating the context whenever the manager has not started, even without a
    // prior request.
    if (LoadFlags.eagerLoad) {
      if (super.reactInstanceManager != null && !super.reactInstanceManager.hasStartedCreatingInitialContext()) {
        startCreatingContext(pendingBundles != null ? pendingBundles : Collections.emptyList());
      }
    } else {
      // Lazy mode only replays a request made before the manager was attached.
      if (!loadRequested) {
        ReactPush.AppLogger.info("setReactInstanceManager " + getBundleName() + ": no loading request, skip creating ReactContext");
      } else if (super.reactInstanceManager != null && !super.reactInstanceManager.hasStartedCreatingInitialContext()) {
        List<String> loadingBundles = pendingBundles;
        LoadLogger.appendAndLog(new StringBuilder("setReactInstanceManager ").append(getBundleName()).append(": replay pending loading, bundles: "),
            loadingBundles != null ? TextUtils.join(", ", loadingBundles) : "", ReactPush.AppLogger);
        startCreatingContext(loadingBundles == null ? Collections.emptyList() : loadingBundles);
      }
    }
  }

  @Override
  public void onReactContextInitialized(ReactContext context) {
    ReactPush.AppLogger.info("onReactContextInitialized " + getBundleName());
    ReactPush.UnpackTracer.end("wait_react_context_create", "");
    // Set before submitting the task so isReactInitialized is already true while sub-bundles load.
    bundleStates.put(getBundleName(), true);

    if (ReactPush.AppConfig.enabled) {
      BundleQueue.recordLoadFromLoader(this, "rn63_context_initialized");
    }

    if (pendingBundles != null && !pendingBundles.isEmpty()) {
      executor.submit(new SubBundleLoadTask(this, pendingBundles));
    } else {
      if (readyListener != null) {
        readyListener.onInitialized();
      }
    }
  }

  /**
   * The base bundle, keyed as setManifest keys bundleStates: the first plugin when the manifest
   * has plugins, else its first bundle; "" until a manifest is set.
   */
  @Override
  public String getBundleName() {
    Manifest manifest = this.manifest;
    if (manifest == null) {
      return "";
    }
    if (!manifest.getPlugins().isEmpty()) {
      return manifest.getPlugins().get(0).getPlugin();
    }
    return manifest.getBundles().isEmpty() ? "" : manifest.getBundles().get(0).getName();
  }
}
