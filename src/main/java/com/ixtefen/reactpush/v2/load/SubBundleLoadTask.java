package com.ixtefen.reactpush.v2.load;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.usage.BundleQueue;
import com.ixtefen.reactpush.util.LoadFlags;
import com.ixtefen.reactpush.util.LoadedScriptRegistry;

import java.util.List;
import java.util.Set;

/**
 * Loads each named sub-bundle into the current CatalystInstance; readyListener is notified once
 * per name, including skipped names.
 */
public final class SubBundleLoadTask implements Runnable {

  public final ReactBundleLoader loader;
  public final List<String> bundleNames;

  public SubBundleLoadTask(ReactBundleLoader loader, List<String> bundleNames) {
    this.loader = loader;
    this.bundleNames = bundleNames;
  }

  @Override
  public final void run() {
    ReactBundleLoader loader = this.loader;
    List<String> bundleNames = this.bundleNames;
    ReactPush.AppLogger.info("Loading sub-bundles: " + TextUtils.join(", ", bundleNames));
    for (String bundleName : bundleNames) {
      // Names missing from bundleStates or already true fall through to the skip branch.
      if (loader.bundleStates.containsKey(bundleName)) {
        Boolean loaded = Boolean.TRUE;
        if (!loaded.equals(loader.bundleStates.get(bundleName))) {
          try {
            ReactInstanceManager manager = loader.reactInstanceManager;
            Set<String> loadedScripts = LoadedScriptRegistry.loadedScripts;
            ReactContext currentReactContext;
            CatalystInstance catalystInstance;
            if (manager != null && (currentReactContext = manager.getCurrentReactContext()) != null) {
              catalystInstance = currentReactContext.getCatalystInstance();
            } else {
              catalystInstance = null;
            }
            String bundlePath = loader.bundleDir.concat(bundleName).concat(".bundle");
            // In strict mode a missing or destroyed instance throws, which is caught below and
            // ends the task.
            if (LoadFlags.strictLoad) {
              if (catalystInstance == null || catalystInstance.isDestroyed()) {
                throw new IllegalStateException("CatalystInstance is unavailable or destroyed");
              }
              catalystInstance.loadScriptFromFile(bundlePath, bundlePath, false);
            } else if (catalystInstance != null && !catalystInstance.isDestroyed()) {
              // scripts already loaded are skipped
              Set<String> scripts = LoadedScriptRegistry.loadedScripts;
              // The shared registry keeps a script path from being loaded twice in the process.
              if (!scripts.contains(bundlePath)) {
                catalystInstance.loadScriptFromFile(bundlePath, bundlePath, false);
                scripts.add(bundlePath);
              }
            }
          } catch (Exception e) {
            ReactPush.AppLogger.info("Loading bundle failed: " + bundleName);
            ReactPush.AppLogger.error(e);
            if (loader.readyListener != null) {
              loader.readyListener.onInitialized();
            }
            // A failure stops the remaining names; they stay false in bundleStates.
            return;
          }
          // Marked true only after the load step completed without throwing.
          loader.bundleStates.put(bundleName, loaded);
          if (ReactPush.AppConfig.enabled) {
            BundleQueue.recordLoadForBundle(loader, bundleName, "rn63_bundle_loaded");
          }
          ReactPush.AppLogger.info("Loaded sub-bundles successfully: " + bundleName);
          if (loader.readyListener != null) {
            loader.readyListener.onInitialized();
          }
          continue;
        }
      }
      ReactPush.AppLogger.info("Loading sub-bundle: " + bundleName + " is already loaded, skipping");
      if (loader.readyListener != null) {
        loader.readyListener.onInitialized();
      }
    }
  }
}
