package com.ixtefen.reactpush.v6.load;

import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v4.load.BundleFileFilter;
import com.ixtefen.reactpush.v5.download.LocalFileSource;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.io.FilesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Checks the plugin files on disk against the manifest, hashing them on the executor only when
 * something looks changed or stale.
 */
public final class BundleVerifier
  extends com.ixtefen.reactpush.v1.load.BundleVerifier {
  @NotNull
  public final String bundleDir;
  
  public final int appVersion;
  @NotNull
  public final ThreadPoolExecutor executor;
  
  public final boolean skipMd5;
  public boolean needsVerify;
  
  public BundleVerifier(@NotNull String bundleDir, int appVersion, @NotNull BundleStore store, @NotNull ThreadPoolExecutor executor, boolean skipMd5) {
    super(bundleDir, false, appVersion);
    this.bundleDir = bundleDir;
    this.appVersion = appVersion;
    this.executor = executor;
    this.skipMd5 = skipMd5;
  }
  
  @Override
  public void onVerifiedChanged(Boolean needsVerify) {
    // Null is treated as false.
    this.needsVerify = needsVerify != null ? needsVerify.booleanValue() : false;
  }
  
  @Override
  public boolean verify(@NotNull Manifest paramManifest, @NotNull BundleState state) {
    // Cleared first so any early return leaves the verifier unverified.
    this.verified = false;
    if (paramManifest.isEmpty()) {
      ReactPush.AppLogger.info("Manifest is invalid");
      return false;
    }
    boolean needsVerify = this.needsVerify;
    long lastCheckedTime = state.getLastCheckedTime();
    long currentTime = System.currentTimeMillis();
    long freshTime = currentTime - lastCheckedTime;
    // last full check is older than three days
    boolean isStaleBundle = ((freshTime > 0)) && ((freshTime > 259200000L));

    File rootDir = new File(bundleDir);
    File[] pluginFiles = rootDir.listFiles(BundleFileFilter.INSTANCE);
    // listFiles returns null when the folder is missing or cannot be read.
    if (pluginFiles == null) {
      return false;
    }
    Map pluginMap = new HashMap();
    Iterator iterator = paramManifest.getPlugins().iterator();
    while (iterator.hasNext()) {
      Object item = iterator.next();
      pluginMap.put(((Plugin)item).getPlugin(), item);
    }
    // One manifest plugin whose file time differs from the stored one, or a stale state, turns on
    // hashing for every plugin.
    for (File currentPlugin : pluginFiles) {
      String fileName = FilesKt.getNameWithoutExtension(currentPlugin);
      if (pluginMap.get(fileName) != null) {
        long lastModifiedTime = currentPlugin.lastModified();
        long bundleModifiedTime = state.getBundleModifiedTime(fileName);
        boolean expectedTime = ((lastModifiedTime != bundleModifiedTime));
        if (expectedTime || isStaleBundle) {
          needsVerify = true;
          break;
        }
      }
    }

    // The skip flag overrides both the caller's request and the time-based checks.
    if (this.skipMd5) {
      ReactPush.AppLogger.info("skip md5 check");
      needsVerify = false;
    }

    LocalFileSource fileSource = new LocalFileSource(bundleDir);
    // Counted for all files on disk; tasks only run for files found in the manifest, and each
    // unmatched file counts down directly in the loop below.
    CountDownLatch latch = new CountDownLatch(pluginFiles.length);
    AtomicBoolean verifyResult = new AtomicBoolean(true);
    long startTime = System.currentTimeMillis();
    boolean hasP0Plugin = false;
    boolean hasFallBack = false;
    File[] fileArray = pluginFiles;
    int len = pluginFiles.length;

    for (int i = 0; i < len; i++) {
      File file = fileArray[i];
      String pluginId = FilesKt.getNameWithoutExtension(file);
      Plugin plugin = (Plugin)pluginMap.get(pluginId);
      if (plugin != null) {
        if (plugin.getPriority() == 0) {
          hasP0Plugin = true;
        }
        // The file set must include at least one priority 0 plugin and one fallback plugin, or the
        // verification fails even when every hash matches.
        if (plugin.getFallback() == true) {
          hasFallBack = true;
        }

        if (needsVerify) {
          PluginVerifyTask verifyTask = new PluginVerifyTask(pluginId, file, plugin, fileSource, state, latch, verifyResult);
          this.executor.execute(verifyTask);
        }
      } else {
        latch.countDown();
      }
    }

    if (needsVerify) {
      long endTime = System.currentTimeMillis() - startTime;
      // Logged before the await, so the time covers only submitting the tasks.
      ReactPush.AppLogger.info("VerifierV6 bundle verify completed time:" + endTime + "ms");
      try {
        latch.await();
      } catch (InterruptedException e) {
        throw sneakyThrow(e);
      }
    }

    if (!verifyResult.get()) {
      ReactPush.AppLogger.info("VerifierV6 Bundle verification multi thread failed");
      return false;
    }

    if (hasP0Plugin == (false)  || hasFallBack == (false)) {
      ReactPush.AppLogger.info("Manifest lack P0 and/or fallback plugin");
      return false;
    }

    if (needsVerify) {
      // The check time is refreshed only after a real hash pass, which keeps the three-day
      // staleness window meaningful.
      state.setLastCheckedTime(System.currentTimeMillis());
    }

    state.setAppVersion(this.appVersion);
    this.verified = true;
    return true;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
