package com.ixtefen.reactpush.v6.download;

import android.os.SystemClock;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.track.TrackEvent;
import com.ixtefen.reactpush.track.UpdateTracker;
import com.ixtefen.reactpush.usage.BundleQueue;
import com.ixtefen.reactpush.usage.DayIndex;
import com.ixtefen.reactpush.util.AssetDownloader;
import com.ixtefen.reactpush.util.BundleLoadException;
import com.ixtefen.reactpush.util.DownloadConfig;
import com.ixtefen.reactpush.util.FileUtil;
import com.ixtefen.reactpush.util.ManifestDownloadTask;
import com.ixtefen.reactpush.util.ZipHashChecker;
import com.ixtefen.reactpush.v2.sync.SyncCallback;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class BundleUpdater {
  public final OkHttpClient httpClient;
  public final String baseUrl;
  public final String cacheDir;
  public final String patchDir;
  public final String diffDir;
  public final Set<String> currentBundles;
  public final List<BundleDiff> bundleDiffs;
  public final SyncCallback updateCallback;

  public BundleUpdater(
      OkHttpClient httpClient,
      String baseUrl,
      String cacheDir,
      String patchDir,
      Set<String> currentBundles,
      List<BundleDiff> bundleDiffs,
      SyncCallback updateCallback) {
    this.httpClient = httpClient;
    this.baseUrl = baseUrl;
    this.cacheDir = cacheDir;
    this.patchDir = patchDir;
    this.updateCallback = updateCallback;

    new File(cacheDir).mkdirs();
    this.diffDir = new File(cacheDir, "diff").getPath();
    new File(diffDir).mkdirs();
    this.currentBundles = currentBundles;
    this.bundleDiffs = bundleDiffs;
  }

  public void update(Boolean usePatch, String patchUrlSuffix) {
    if (!ReactPush.AppConfig.enabled) {
      List<BundleDiff> updateBundles = new ArrayList<>();
      List<String> updateBundleNames = new ArrayList<>();
      for (BundleDiff bundleDiff : bundleDiffs) {
        ReactBundle localBundle = bundleDiff.getBundle().first;
        ReactBundle remoteBundle = bundleDiff.getBundle().second;

        boolean isValidChange =
            localBundle != null
                && remoteBundle != null
                && bundleDiff.hasManifestChanged()
                && currentBundles.contains(localBundle.getName());

        if (isValidChange) {
          updateBundles.add(bundleDiff);
          updateBundleNames.add(remoteBundle.getName());
        }
      }
      // Nothing to update
      if (updateBundles.isEmpty()) {
        ReactPush.AppLogger.info("Nothing to update");
        ReactPush.updateTracker.stop(-11, "Nothing to update", "");
        updateCallback.onComplete(false);
        return;
      }

      ReactPush.updateTracker.setPluginList(updateBundleNames);
      ReactPush.updateTracker.setTotalBundleCount(updateBundleNames.size());
      UpdateTracker.stopAndMarkStep(ReactPush.updateTracker, TrackEvent.DOWNLOAD_BUNDLES, 0, null, null, 14, null);

      // Any leftover lock file is removed before downloads start.
      File downloadLock = new File(cacheDir, "js.lock");
      if (downloadLock.exists()) {
        ReactPush.AppLogger.info("Delete download lock file");
        downloadLock.delete();
      }

      // One count per selected bundle; every download path must count down exactly once (reuse,
      // skip, success or failure), or await below blocks forever.
      CountDownLatch latch = new CountDownLatch(updateBundles.size());
      AtomicBoolean isSuccess = new AtomicBoolean(true);

      // download bundles
      for (BundleDiff bundleDiff : updateBundles) {
        // Bundles with more than 100 assets come as one plugin zip, not as a patch or single
        // bundle, when that mode is on.
        if (DownloadConfig.usePluginZip && bundleDiff.getAssetList().size() > 100) {
          downloadPluginZip(bundleDiff, latch, isSuccess);
        } else {
          downloadBundle(bundleDiff, usePatch, patchUrlSuffix, latch, isSuccess);
        }
      }
      try {
        latch.await();
        ReactPush.AppLogger.info("delete diff folder");
        // The diff folder holds patch extraction output for this run only, and is removed once
        // every download has finished.
        FileUtil.deleteRecursively(new File(diffDir));
        if (isSuccess.get()) {
          ReactPush.updateTracker.stop(0, "", "");
          updateCallback.onComplete(true);
        } else {
          updateCallback.onFailure(new Exception("Update failed"));
          ReactPush.updateTracker.stop(-40, "update failed", "");
        }
      } catch (Exception e) {
        updateCallback.onFailure(e);
        ReactPush.updateTracker.stop(-40, e.getMessage(), "");
      }
      return;
    }

    List<BundleDiff> updateBundles = new ArrayList<>();
    List<String> updateBundleNames = new ArrayList<>();
    for (BundleDiff bundleDiff : bundleDiffs) {
      ReactBundle localBundle = bundleDiff.getBundle().first;
      ReactBundle remoteBundle = bundleDiff.getBundle().second;

      boolean isValidChange =
          localBundle != null
              && remoteBundle != null
              && bundleDiff.hasManifestChanged()
              && currentBundles.contains(localBundle.getName());

      if (isValidChange) {
        updateBundles.add(bundleDiff);
        updateBundleNames.add(remoteBundle.getName());
      }
    }
    BundleQueue.Selection usage;
    if (!ReactPush.AppConfig.enabled) {
      usage = BundleQueue.Selection.EMPTY;
    } else {
      // Holding the class lock keeps the lazy MMKV creation and the queue read/trim from running
      // twice at once within this process.
      synchronized (BundleQueue.class) {
        BundleQueue.Config config = ReactPush.AppConfig;
        if (!config.enabled) {
          usage = BundleQueue.Selection.EMPTY;
        } else {
          try {
            // The assignment inside the condition creates the shared MMKV instance only once; if
            // creation returns null, the snapshot is abandoned through the catch below.
            if (BundleQueue.queueStore == null
                && (BundleQueue.queueStore = MMKV.mmkvWithID("rn_bundle_lru", 2)) == null) {
              throw new IllegalStateException("Bundle queue MMKV unavailable");
            }
            MMKV mmkv = BundleQueue.queueStore;
            // Read and trim the usage queue under the MMKV lock
            mmkv.lock();
            try {
              DayIndex dayIndex = BundleQueue.readQueue(mmkv);
              // Trimming to lruSize fills the evicted list; those bundles are removed from storage
              // while the lock is still held, so the stored queue matches the trimmed index.
              dayIndex.trimToLimit(config.size);
              for (String evictedBundle : dayIndex.evicted) {
                BundleQueue.removeDate(mmkv, evictedBundle);
              }
              // A LinkedHashSet keeps the first-seen order across days while dropping a bundle
              // that was used on several days.
              Set<String> queuedBundles = new LinkedHashSet<>();
              for (Collection<String> dayBundles : dayIndex.daysToBundles.values()) {
                queuedBundles.addAll(dayBundles);
              }
              usage =
                  new BundleQueue.Selection(
                      new ArrayList<>(queuedBundles), dayIndex.daysToBundles.size(), config.size);
              BundleQueue.logChunked(
                  "queue_snapshot",
                  "lru_size="
                      + usage.bundleCount
                      + " stored_dates="
                      + usage.dayCount
                      + " bundles="
                      + ReactPush.GsonHolder.toJson(usage.bundles)
                      + " daily_bundles="
                      + ReactPush.GsonHolder.toJson(dayIndex.daysToBundles)
                      + " config="
                      + config);
            } finally {
              mmkv.unlock();
            }
          } catch (Exception | LinkageError e) {
            BundleQueue.logError("queue_snapshot_failed", e);
            // On failure, keeps lruSize in the selection unless it is zero, so the plan still
            // records the configured size with no queued bundles.
            if (config.size == 0) {
              usage = BundleQueue.Selection.EMPTY;
            } else {
              usage = new BundleQueue.Selection(Collections.emptyList(), 0, config.size);
            }
          }
        }
      }
    }
    List<String> priorityBundleNames = usage.bundles;
    if (ReactPush.AppConfig.enabled) {
      try {
        // Bundles the user currently has plus those in the usage queue; used only to log why each
        // of them is excluded from this update.
        Set<String> userBundles = new LinkedHashSet<>(currentBundles);
        userBundles.addAll(usage.bundles);
        Set<String> manifestBundles = new HashSet<>();
        for (BundleDiff bundleDiff : bundleDiffs) {
          ReactBundle localBundle = bundleDiff.getBundle().first;
          ReactBundle remoteBundle = bundleDiff.getBundle().second;
          if (localBundle != null) {
            manifestBundles.add(localBundle.getName());
          }
          if (remoteBundle != null) {
            manifestBundles.add(remoteBundle.getName());
          }
          boolean isDownloadable =
              localBundle != null
                  && remoteBundle != null
                  && bundleDiff.hasManifestChanged()
                  && currentBundles.contains(localBundle.getName());
          // Uses the same condition as the selection above, so only bundles that are not being
          // updated get an exclusion reason.
          if (isDownloadable) {
            continue;
          }

          String bundleName =
              remoteBundle != null
                  ? remoteBundle.getName()
                  : localBundle != null ? localBundle.getName() : null;
          if (bundleName == null
              || !(userBundles.contains(bundleName)
              || localBundle != null && userBundles.contains(localBundle.getName()))) {
            continue;
          }

          // The reasons are checked in the same order as the download condition, so each bundle
          // gets the first rule it fails.
          String reason =
              localBundle == null
                  ? "local_bundle_missing"
                  : remoteBundle == null
                      ? "target_bundle_removed"
                      : !bundleDiff.hasManifestChanged()
                          ? "manifest_unchanged"
                          : "not_in_current_bundles";
          if (ReactPush.AppConfig.enabled) {
            trackEvent("update_excluded", "bundle=" + bundleName + " reason=" + reason);
          }
        }
        // A user bundle whose name appears on neither side of any diff is absent from the manifest
        // comparison altogether.
        for (String bundleName : userBundles) {
          if (!manifestBundles.contains(bundleName)) {
            trackEvent("update_excluded", "bundle=" + bundleName + " reason=not_in_manifest_diff");
          }
        }

        if (ReactPush.AppConfig.enabled) {
          trackEvent(
              "update_start",
              "config="
                  + ReactPush.AppConfig
                  + " lru_size="
                  + usage.bundleCount
                  + " stored_dates="
                  + usage.dayCount
                  + " usage_queue="
                  + ReactPush.GsonHolder.toJson(usage.bundles)
                  + " current_bundles="
                  + ReactPush.GsonHolder.toJson(currentBundles)
                  + " update_bundles="
                  + ReactPush.GsonHolder.toJson(updateBundleNames));
        }
      } catch (Exception | LinkageError e) {
        BundleQueue.logError("update_log_failed", e);
      }
    }

    // Nothing to update
    if (updateBundles.isEmpty()) {
      ReactPush.updateTracker.applyPlan(usage, Collections.emptyList());
      if (ReactPush.AppConfig.enabled) {
        trackEvent("update_skipped", "reason=nothing_to_update");
      }
      ReactPush.AppLogger.info("Nothing to update");
      ReactPush.updateTracker.stop(-11,
          "Nothing to update", "");
      updateCallback.onComplete(false);
      return;
    }

    ReactPush.updateTracker.setPluginList(updateBundleNames);
    ReactPush.updateTracker.setTotalBundleCount(updateBundleNames.size());
    UpdateTracker.stopAndMarkStep(ReactPush.updateTracker, TrackEvent.DOWNLOAD_BUNDLES, 0, null, null, 14, null);

    File downloadLock = new File(cacheDir, "js.lock");
    if (downloadLock.exists()) {
      ReactPush.AppLogger.info("Delete download lock file");
      downloadLock.delete();
    }

    CountDownLatch latch = null;
    // Shared by both groups, so once any download fails it stays false, and the remaining group's
    // result also reflects priority failures.
    AtomicBoolean isSuccess = new AtomicBoolean(true);
    List<BundleDiff> foregroundBundles = new ArrayList<>();
    List<BundleDiff> backgroundBundles = new ArrayList<>();
    // Bundle names from the usage queue; updates whose target name is in it are downloaded first.
    Set<String> foregroundBundleNames = new HashSet<>(priorityBundleNames);
    for (BundleDiff bundleDiff : updateBundles) {
      // Only bundles from updateBundles reach here, and those always have a non-null target, so
      // getName cannot hit a null target.
      if (foregroundBundleNames.contains(bundleDiff.getBundle().second.getName())) {
        foregroundBundles.add(bundleDiff);
      } else {
        backgroundBundles.add(bundleDiff);
      }
    }
    // Priority ordering only helps when updates split into both queued and unqueued bundles; if
    // either side is empty, everything downloads as one "original" group.
    boolean useLegacyPriority = !ReactPush.AppConfig.enabled
        || foregroundBundles.isEmpty()
        || backgroundBundles.isEmpty();
    try {
      if (ReactPush.AppConfig.enabled) {
        trackEvent(
            "download_plan",
            "priority="
                + ReactPush.GsonHolder.toJson(getBundleNames(foregroundBundles))
                + " remaining="
                + ReactPush.GsonHolder.toJson(getBundleNames(backgroundBundles))
                + " mode="
                + (useLegacyPriority ? "original" : "priority_then_remaining"));
      }
    } catch (Exception | LinkageError e) {
      BundleQueue.logError("update_log_failed", e);
    }

    if (ReactPush.AppConfig.enabled) {
      ReactPush.updateTracker.applyPlan(usage, updateBundleNames);
    }
    boolean reportForeground = !foregroundBundles.isEmpty();
    long foregroundStartedAt = reportForeground ? SystemClock.elapsedRealtime() : 0;
    // When no updated bundle is in the usage queue, the single group starts here, outside the try,
    // so a synchronous throw from starting it is not reported as a priority result.
    if (useLegacyPriority && !reportForeground) {
      latch = downloadGroup("original", updateBundles, usePatch, patchUrlSuffix, isSuccess);
    }
    // A failure before the first group finishes is also reported as the priority result
    boolean firstGroupDone = false;
    try {
      if (useLegacyPriority) {
        if (latch == null) {
          latch = downloadGroup("original", updateBundles, usePatch, patchUrlSuffix, isSuccess);
        }
        latch.await();
        firstGroupDone = true;
        if (ReactPush.AppConfig.enabled) {
          trackEvent("download_group_finished", "group=original success=" + isSuccess.get());
        }
        if (reportForeground) {
          ReactPush.updateTracker.reportPriority(
              isSuccess.get() ? 0 : -40,
              SystemClock.elapsedRealtime() - foregroundStartedAt,
              isSuccess.get() ? "" : "update failed");
        }
      } else {
        // With both groups non-empty, the priority bundles are fully downloaded and reported
        // before any remaining bundle starts, so the priority timing excludes background
        // downloads.
        downloadGroup("priority", foregroundBundles, usePatch, patchUrlSuffix, isSuccess).await();
        firstGroupDone = true;
        if (ReactPush.AppConfig.enabled) {
          trackEvent("download_group_finished", "group=priority success=" + isSuccess.get());
        }
        boolean foregroundSuccess = isSuccess.get();
        ReactPush.updateTracker.reportPriority(
            foregroundSuccess ? 0 : -40,
            SystemClock.elapsedRealtime() - foregroundStartedAt,
            foregroundSuccess ? "" : "update failed");
        downloadGroup("remaining", backgroundBundles, usePatch, patchUrlSuffix, isSuccess).await();
        if (ReactPush.AppConfig.enabled) {
          trackEvent("download_group_finished", "group=remaining success=" + isSuccess.get());
        }
      }
      if (ReactPush.AppConfig.enabled) {
        trackEvent("update_download_finished", "success=" + isSuccess.get());
      }
      ReactPush.AppLogger.info("delete diff folder");
      FileUtil.deleteRecursively(new File(diffDir));
      if (isSuccess.get()) {
        ReactPush.updateTracker.stop(0, "", "");
        updateCallback.onComplete(true);
      } else {
        updateCallback.onFailure(new Exception("Update failed"));
        ReactPush.updateTracker.stop(-40, "update failed", "");
      }
    } catch (Exception e) {
      // Only reports the priority result if no group finished; once firstGroupDone is set,
      // reportPriority has already been called and must not be called twice.
      if (reportForeground && !firstGroupDone) {
        ReactPush.updateTracker.reportPriority(
            -40,
            SystemClock.elapsedRealtime() - foregroundStartedAt,
            e.getMessage());
      }
      if (ReactPush.AppConfig.enabled) {
        trackEvent("update_download_failed", "error=" + e);
      }
      updateCallback.onFailure(e);
      ReactPush.updateTracker.stop(-40, e.getMessage(), "");
    }
  }

  /**
   * Each diff must have a non-null target; callers pass only diffs from updateBundles.
   */
  public final List<String> getBundleNames(List<BundleDiff> bundleDiffs) {
    ArrayList<String> names = new ArrayList<>();
    for (BundleDiff diff : bundleDiffs) {
      names.add(diff.getBundle().second.getName());
    }
    return names;
  }

  public final void downloadBundle(
      BundleDiff bundleDiff,
      boolean usePatch,
      String patchUrlSuffix,
      CountDownLatch countDownLatch,
      AtomicBoolean isSuccess) {
    ReactBundle remoteBundle = bundleDiff.getBundle().second;
    File bundleFile = new File(cacheDir, remoteBundle.getName() + ".bundle");
    // A bundle file already on disk that matches the target strong hash is reused; the latch still
    // counts down so the group can finish.
    if (ZipHashChecker.verify(bundleFile, remoteBundle.getStrongHashing())) {
      if (ReactPush.AppConfig.enabled) {
        trackEvent(
            "download_reused",
            "bundle="
                + remoteBundle.getName()
                + " reason=verified_file_exists");
      }
      ReactPush.AppLogger.debug("" + remoteBundle.getName() + " is already downloaded, skipping");
      countDownLatch.countDown();
      return;
    }
    ReactPush.updateTracker.putPending(TrackEvent.DOWNLOAD_PLUGIN_PATCH, remoteBundle.getName());

    if (usePatch) {
      ReactBundle localBundle = bundleDiff.getBundle().first;
      // This is the local bundle's name, used as the tracking key for the patch and fallback
      // events.
      String currentJsHash = localBundle.getName();
      String baseVersionHash = bundleDiff.getBundle().first.getManifestStrongHashing();
      String targetVersionHash = bundleDiff.getBundle().second.getManifestStrongHashing();

      // A patch is named by both manifest hashes, so without either one it cannot be located; the
      // pending patch event is closed as failed and a full download replaces it.
      if (baseVersionHash == null || targetVersionHash == null) {
        if (ReactPush.AppConfig.enabled) {
          trackEvent(
              "download_fallback",
              "bundle=" + currentJsHash + " reason=missing_manifest_hash");
        }
        ReactPush.updateTracker.setPatchResult(-22);
        ReactPush.updateTracker.finishPending(
            -30,
            currentJsHash,
            "",
            "");
        ReactPush.updateTracker.putPending(
            TrackEvent.DOWNLOAD_PLUGIN_FALLBACK, currentJsHash);
        downloadFullJs(bundleDiff, countDownLatch, isSuccess);
      } else {
        // Example: base hash "a1" and target hash "b2" give the URL suffix "zip-patch/a1-b2.7z"
        // and the local file "a1-b2.7z" in patchDir.
        String patchUrl =
            patchUrlSuffix
                .concat("zip-patch/")
                .concat(baseVersionHash)
                .concat("-")
                .concat(targetVersionHash)
                .concat(".7z");
        File patchFile =
            new File(
                patchDir,
                baseVersionHash
                    .concat("-")
                    .concat(targetVersionHash)
                    .concat(".7z"));
        String destination =
            diffDir + "/" + bundleDiff.getBundle().first.getName();
        if (ReactPush.AppConfig.enabled) {
          trackEvent(
              "download_started",
              "bundle=" + currentJsHash + " type=patch");
        }
        ManifestDownloadTask newDownloadTask = new ManifestDownloadTask(
            httpClient,
            patchFile.getPath(),
            destination,
            patchUrl,
            new PatchDownloadCallback(
                this,
                currentJsHash,
                patchUrl,
                bundleDiff,
                countDownLatch,
                isSuccess,
                destination));
        newDownloadTask.start();
      }
    } else {
      UpdateTracker tracker = ReactPush.updateTracker;
      synchronized (tracker) {
        // Patching is turned off, so the session records -21 instead of a patch outcome; the
        // tracker lock guards the session field.
        tracker.current.patchResult = -21;
      }
      downloadFullJs(bundleDiff, countDownLatch, isSuccess);
    }
  }

  public final void downloadPluginZip(
          BundleDiff bundleDiff,
          CountDownLatch countDownLatch,
          AtomicBoolean isSuccess) {
    ReactBundle remoteBundle = bundleDiff.getBundle().second;
    if (ReactPush.AppConfig.enabled) {
      trackEvent(
          "download_started",
          "bundle=" + remoteBundle.getName() + " type=plugin_zip");
    }
    ReactPush.AppLogger.info("Start download plugin zip for " + remoteBundle.getName());
    // The archive is unpacked into cacheDir; the downloaded archive file is deleted once
    // extraction succeeds.
    String downloadedFilePath =
            new File(cacheDir, remoteBundle.getName() + ".plugin.7z").getPath();
    ManifestDownloadTask downloadTask = new ManifestDownloadTask(
            httpClient,
            downloadedFilePath,
            cacheDir,
            remoteBundle.getZipUrl(),
            new AssetDownloader.DownloadListener() {
              @Override
              public void onFailure(Call call, BundleLoadException e) {
                if (ReactPush.AppConfig.enabled) {
                  trackEvent(
                      "download_failed",
                      "bundle="
                          + remoteBundle.getName()
                          + " type=plugin_zip error="
                          + e);
                }
                ReactPush.AppLogger.info(
                        "Plugin download failed for "
                                + remoteBundle.getName()
                                + ", url is "
                                + remoteBundle.getZipUrl()
                                + ", error is "
                                + e.getLocalizedMessage());
                isSuccess.set(false);
                countDownLatch.countDown();
              }

              @Override
              public void onSuccess(File downloadedFile) {
                if (ReactPush.AppConfig.enabled) {
                  trackEvent(
                      "download_succeeded",
                      "bundle="
                          + remoteBundle.getName()
                          + " type=plugin_zip");
                }
                ReactPush.AppLogger.info(
                        "Plugin download succeed for "
                                + remoteBundle.getName()
                                + ", url is "
                                + remoteBundle.getZipUrl());
                // Only the archive is removed; its extracted contents stay in cacheDir.
                if (downloadedFile != null && downloadedFile.exists()) {
                  downloadedFile.delete();
                }
                countDownLatch.countDown();
              }
            });
    downloadTask.start();
  }

  /**
   * Every event is tagged with this updater's identity hash, so log lines from one update run can
   * be grouped together.
   */
  public final void trackEvent(String event, String detail) {
    if (!ReactPush.AppConfig.enabled) {
      return;
    }
    BundleQueue.logChunked(
            event,
            "update_id="
                    + Integer.toHexString(System.identityHashCode(this))
                    + " "
                    + detail);
  }

  public final CountDownLatch downloadGroup(
          String group,
          List<BundleDiff> bundleDiffs,
          Boolean usePatch,
          String patchUrlSuffix,
          AtomicBoolean isSuccess) {
    if (ReactPush.AppConfig.enabled) {
      try {
        trackEvent(
                "download_group_started",
                "group=" + group + " bundles=" + ReactPush.GsonHolder.toJson(getBundleNames(bundleDiffs)));
      } catch (Exception | LinkageError e) {
        BundleQueue.logError("update_log_failed", e);
      }
    }
    // Each path for a bundle counts this latch down exactly once, so await returns only after
    // every bundle in the group has finished or failed. An empty list yields a latch that is
    // already open.
    CountDownLatch latch = new CountDownLatch(bundleDiffs.size());
    for (BundleDiff bundleDiff : bundleDiffs) {
      if (DownloadConfig.usePluginZip && bundleDiff.getAssetList().size() > 100) {
        downloadPluginZip(bundleDiff, latch, isSuccess);
      } else {
        downloadBundle(bundleDiff, usePatch, patchUrlSuffix, latch, isSuccess);
      }
    }
    return latch;
  }

  public final void downloadFullJs(
          BundleDiff bundleDiff,
          CountDownLatch countDownLatch,
          AtomicBoolean isSuccess) {
    final ReactBundle bundle = bundleDiff.getBundle().second;
    // No target bundle, or unchanged JS, means there is nothing to fetch; the bundle still counts
    // as finished, and success stays true.
    if (bundle == null || !bundleDiff.hasJSChanged()) {
      if (ReactPush.AppConfig.enabled) {
        trackEvent(
            "download_skipped",
            "bundle="
                + (bundle == null ? null : bundle.getName())
                + " reason="
                + (bundle == null ? "no_target_bundle" : "js_unchanged"));
      }
      countDownLatch.countDown();
      return;
    }

    if (ReactPush.AppConfig.enabled) {
      trackEvent(
          "download_started",
          "bundle=" + bundle.getName() + " type=full_js");
    }
    ReactPush.AppLogger.info("fallback, download js bundle for "
            + bundle.getName() + " url " + bundle.getUrl());

    String downloadedFilePath =
            new File(cacheDir, bundle.getName() + ".bundle.7z").getPath();
    ManifestDownloadTask downloadTask = new ManifestDownloadTask(
            httpClient,
            downloadedFilePath,
            cacheDir,
            bundle.getUrl(),
            new File(cacheDir, bundle.getName() + ".bundle"),
            bundle.getStrongHashing(),
            new AssetDownloader.DownloadListener() {
              @Override
              public void onFailure(Call call, BundleLoadException e) {
                if (ReactPush.AppConfig.enabled) {
                  trackEvent(
                      "download_failed",
                      "bundle=" + bundle.getName() + " type=full_js error=" + e);
                }
                // The log reads the local bundle's name, while tracking uses the target name; the
                // fallback path can be reached with a null local bundle.
                ReactPush.AppLogger.info(
                        "Bundle download failed for "
                                + bundleDiff.getBundle().first.getName()
                                + ", url is "
                                + bundle.getUrl()
                                + ", error is "
                                + e.getLocalizedMessage());
                isSuccess.set(false);
                ReactPush.updateTracker.finishPending(
                    -40,
                    bundle.getName(),
                    e.getLocalizedMessage(),
                    bundle.getUrl());
                countDownLatch.countDown();
              }

              @Override
              public void onSuccess(File downloadedFile) {
                if (ReactPush.AppConfig.enabled) {
                  trackEvent(
                      "download_succeeded",
                      "bundle=" + bundle.getName() + " type=full_js");
                }
                ReactPush.AppLogger.info(
                        "Bundle download succeed for "
                                + bundleDiff.getBundle().first.getName()
                                + ", url is "
                                + bundle.getUrl());
                if (downloadedFile != null && downloadedFile.exists()) {
                  downloadedFile.delete();
                }
                ReactPush.updateTracker.finishPending(
                    0,
                    bundle.getName(),
                    "",
                    "");
                countDownLatch.countDown();
              }
            });
    downloadTask.start();
  }
}
