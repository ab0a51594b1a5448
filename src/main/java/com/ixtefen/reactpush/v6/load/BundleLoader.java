package com.ixtefen.reactpush.v6.load;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.UiThreadUtil;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ManifestInfo;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.track.LoadStage;
import com.ixtefen.reactpush.track.LoadTracker;
import com.ixtefen.reactpush.usage.BundleQueue;
import com.ixtefen.reactpush.util.ThreadUtil;
import com.ixtefen.reactpush.util.BundleLoadException;
import com.ixtefen.reactpush.v0.BundleSpec;
import com.ixtefen.reactpush.v0.UnpackListener;
import com.ixtefen.reactpush.v0.UpdateListener;
import com.ixtefen.reactpush.v0.BundleUnpacker;
import com.ixtefen.reactpush.v0.SessionVerifier;
import com.ixtefen.reactpush.v1.load.ReactPushBundleLoader;
import com.ixtefen.reactpush.v2.load.LoadLogger;
import com.ixtefen.reactpush.v3.data.LoadOptions;
import com.ixtefen.reactpush.v4.download.BundleDownloadManager;
import com.ixtefen.reactpush.v4.load.BaseBundleLoader;
import com.ixtefen.reactpush.v4.load.DownloadCallback;
import com.ixtefen.reactpush.v6.diff.ManifestDiff2;

import java.util.List;
import java.util.Set;

import kotlin.collections.i0;

/**
 * Loads the requested bundles: it tries each source in turn (forced unpack, update, disk check,
 * bundled zip) until the verifier succeeds, then renders or downloads what is missing.
 */
public class BundleLoader extends BaseBundleLoader {

  public final boolean skipUpdate;

  public BundleLoader(
    @NonNull BundleStore bundleStore,
    @NonNull SessionVerifier sessionVerifier,
    @NonNull ReactPushBundleLoader reactLoader,
    @NonNull BundleUnpacker unpacker,
    @NonNull BundleDownloadManager downloadManager,
    @NonNull Context context,
    @NonNull String bundleZipFile,
    @NonNull LoadOptions options,
    @NonNull UnpackListener unpackListener,
    @NonNull UpdateListener updateListener,
    boolean skipUpdate
  ) {
    super(
      bundleStore,
      sessionVerifier,
      reactLoader,
      unpacker,
      downloadManager,
      context,
      bundleZipFile,
      options,
      unpackListener,
      updateListener
    );

    this.skipUpdate = skipUpdate;
  }

  @Override
  public void startLoad(
      final BundleSpec paramBundleSpec, final boolean paramBoolean, @NonNull final List<String> paramList,
      final String paramString2) {
    String str2 = TextUtils.join((CharSequence)", ", (Iterable)paramList);
    ReactPush.AppLogger.info("Started loading RN bundles " + str2);
    String str1 = "realStartLoadBundle-" + TextUtils.join(", ", paramList);
    ReactPush.PerfTracer.start(str1, TextUtils.join(", ", paramList));
    ThreadUtil.run(paramBundleSpec::onStart);
    BundleState bundleState = this.bundleStore.getState();

    // Remembers whether the state was valid before loading; when it was not, the manifest is
    // pushed to the React loader once verification succeeds.
    boolean bool = this.verifier.isValid();

    if (!bool) {

      UpdateListener updateListener1 = this.updateListener;
      if (updateListener1 != null) {
        updateListener1.onInvalidBundles();
        BundleSpec.resetState();
      }
    }

    boolean bool4;
    // The flag asks for the bundled zip to be unpacked first; it is cleared only when unpacking
    // succeeds, so a failed unpack is tried again on the next load.
    if (!bool && this.bundleStore.prefs.getBoolean("unpack_prepackage_flag", false)) {
      ReactPush.UnpackTracer.start("force_unpack_prepackage", "");
      ReactPush.AppLogger.info("Force unpack, Unpacking bundle zip file");
      boolean bool1 = BundleSpec.unpackBundleZip(this.bundleZipFile);
      ReactPush.AppLogger.info("Unpacking bundle zip file, success = " + bool1);
      bundleState = this.bundleStore.getState();
      if (bool1) {
        bool4 = this.verifier.verify(this.bundleStore.getManifest(), bundleState);
        this.bundleStore.setUnpackPrepackageFlag(false);
        UnpackListener unpackListener1 = this.unpackListener;
        if (unpackListener1 != null) {
          unpackListener1.onUnpacked();
          this.unpackListener.onUnpackVerified();
          this.unpackListener.onUnpackCompleted();
        }
      } else {
        bool4 = bool;
      }
      ReactPush.UnpackTracer.end("force_unpack_prepackage", "");
    } else {
      bool4 = bool;
    }

    if (!bool4) {
      if (!this.skipUpdate) {
        ReactPush.AppLogger.info("Updating bundle files");
        ReactPush.UnpackTracer.start("update_bundle_files", "");
        Set<String> pendingNames = this.bundleStore.getPendingNames();
        com.ixtefen.reactpush.v2.update.BundleUpdater bundleUpdater = new com.ixtefen.reactpush.v2.update.BundleUpdater(this.assetDownloader, this.fileSource, pendingNames);
        boolean bool2 = bundleUpdater.update();
        ReactPush.AppLogger.info("Bundle files updated: " + bool2);
        if (bool2) {
          Manifest manifest = this.bundleStore.getUpdatedManifest();
          if (!manifest.isEmpty()) {
            ReactPush.AppLogger.info("Updated manifest detected, version: " + manifest.getVersion() + ", setting it as main manifest");
            // The updated manifest becomes the main one and its slot is emptied, so it is not
            // applied again.
            this.bundleStore.setManifest(manifest);
            this.bundleStore.setUpdatedManifest(new Manifest());
          }
          // The state is reset before saving the state read earlier; this order matters if the
          // stored state must survive the reset.
          this.bundleStore.resetState();
          this.bundleStore.saveState(bundleState);
          ManifestDiff2 manifestDiff2 = this.bundleStore.getDiff();
          if (manifestDiff2 != null) {
            ManifestInfo manifestInfo = manifestDiff2.manifestInfo;
            if (manifestInfo != null) {
              this.bundleStore.infoStore.add(manifestInfo);

            }
          }
          this.bundleStore.setDiff(new ManifestDiff2(null, null));

          // Files were just replaced, so hashing is forced whatever the timestamps say.
          this.verifier.setNeedsVerify(Boolean.valueOf(true));
          bundleState = this.bundleStore.getState();
          bool4 = this.verifier.verify(this.bundleStore.getManifest(), bundleState);
        }
        ReactPush.UnpackTracer.end("update_bundle_files", "updates:" + bool2);
      } else {
        ReactPush.AppLogger.info("Skip Updating bundle files");
      }
    }

    if (!bool4) {
      ReactPush.UnpackTracer.start("verify_bundle_files", "");
      ReactPush.AppLogger.info("Verifying bundle files on disk");
      bundleState = this.bundleStore.getState();
      bool4 = this.verifier.verify(this.bundleStore.getManifest(), bundleState);
      // The state is saved so the verifier's new check time and app version are kept.
      this.bundleStore.saveState(bundleState);
      ReactPush.AppLogger.info("Result " + bool4);
      ReactPush.UnpackTracer.end("verify_bundle_files", "");
    }

    if (!bool4) {
      ReactPush.UnpackTracer.start("unpack_prepackage", "");
      if (paramBoolean) {
        ReactPush.BundleTrackerInstance.start(1, this.SOURCE_ID, this.reactLoader.getBundleName(), "");
        LoadTracker.finishWithState$default(ReactPush.BundleTrackerInstance, this.reactLoader.getBundleName(), LoadStage.UNPACK_PREPACKAGE, 0, null, null, 28, null);
      }
      LoadTracker.finishAllWithState$default(ReactPush.BundleTrackerInstance, paramList, LoadStage.UNPACK_PREPACKAGE, 0, null, null, 28, null);

      ReactPush.AppLogger.info("Unpacking bundle zip file");
      // Last resort: the zip shipped with the app. onPrepackageUnpacked runs whether or not
      // unpacking succeeded.
      boolean unpacked = BundleSpec.unpackBundleZip(this.bundleZipFile);
      ReactPush.AppLogger.info("Unpacking bundle zip file, success = " + unpacked);
      bundleState = this.bundleStore.getState();
      if (unpacked) {
        bool4 = this.verifier.verify(this.bundleStore.getManifest(), bundleState);
        UnpackListener unpackListener1 = this.unpackListener;
        if (unpackListener1 != null) {
          unpackListener1.onUnpacked();
          this.unpackListener.onUnpackVerified();
          this.unpackListener.onUnpackCompleted();
        }
      }
      onPrepackageUnpacked();
      ReactPush.UnpackTracer.end("unpack_prepackage", "");
    }

    if (!bool4) {
      if (paramBoolean) {
        LoadTracker.reportEnd$default(ReactPush.BundleTrackerInstance, this.reactLoader.getBundleName(), -20, "Invalid bundle files", null, 8, null);
      }
      LoadTracker.reportEndAll$default(ReactPush.BundleTrackerInstance, paramList, -20, "Invalid bundle files", null, 8, null);
      ReactPush.AppLogger.info("Invalid bundle files");
      failLoad(paramBundleSpec, new BundleLoadException(-20, "Invalid bundle files"));
      ReactPush.PerfTracer.end("realStartLoadBundle-" + TextUtils.join(", ", paramList), "Invalid bundle files");
    }

    if (bool4) {
      if (!bool) {
        ReactPush.AppLogger.info("Manifest loaded for the first time");
        final Manifest manifest = this.bundleStore.getManifest();
        this.reactLoader.setManifest(manifest);
        ReactPush.AppLogger.debug("Manifest loaded");
        ThreadUtil.run(new Runnable() {
          public void run() {
            paramBundleSpec.onManifest(manifest);
          }
        });

        String str = manifest.getVersion();
        synchronized (ReactPush.BundleTrackerInstance) {
          ReactPush.BundleTrackerInstance.sessionTag = str == null ? "" : str;
        }
      }
      List<String> requested = paramList;
      // An empty request with a non-empty name loads that name's pending bundles instead.
      if (paramList.isEmpty()) {
        if (!TextUtils.isEmpty(paramString2)) {
          requested = this.reactLoader.getPendingBundles(paramString2, paramBoolean);
        } else {
          requested = paramList;
        }
      }
      final List<String> list = ReactPush.bundleFilter.filter(this.reactLoader, requested);
      ReactPush.AppLogger.info("Load bundles " + TextUtils.join((CharSequence)", ", (Iterable)list));
      LoadLogger.appendAndLog(
          new StringBuilder("Request to load sub-bundles: "),
          i0.g0((Iterable)list, (CharSequence)", ", null, null, 0, null, null, 62, null),
          ReactPush.AppLogger
      );
      if (this.reactLoader.isReadyToRender(list)) {
        if (ReactPush.AppConfig.enabled) {
          BundleQueue.recordBatchLoad(this.reactLoader, list);
        }
        ReactPush.AppLogger.info("All bundles are ready");
        LoadTracker.reportEndAll$default(ReactPush.BundleTrackerInstance, list, 0, "All bundles are ready", null, 8, null);
        notifyAllReady(paramBundleSpec);
        onLoaded(bundleState, paramBundleSpec);
        // This end name has no bundle suffix, unlike the start name built above.
        ReactPush.PerfTracer.end("realStartLoadBundle", "bundles are ready");
      } else {
        List<String> missingBundles = this.reactLoader.getMissingBundles(list);
        // Bundles that are still downloading are added even when they are not reported as missing,
        // so callers wait for them.
        for (String next : list) {
          if (this.downloadManager.isDownloading(next) && !missingBundles.contains(next)) {
            ReactPush.AppLogger.info("Bundle " + next + " downloading not complete, add to missingBundles");
            missingBundles.add(next);
          }
        }
        if (!missingBundles.isEmpty()) {
          LoadLogger.appendAndLog(
            new StringBuilder("Downloading plugins on-demand: "),
            i0.g0((Iterable)missingBundles, (CharSequence)", ", null, null, 0, null, null, 62, null),
            ReactPush.AppLogger
          );
          ReactPush.PerfTracer.start(
              "downloadBundles-" + i0.g0(missingBundles, ", ", null, null, 0, null, null, 62, null),
              i0.g0(missingBundles, ", ", null, null, 0, null, null, 62, null)
          );
        }
        final BundleDownloadManager.DownloadResult downloadResult = this.downloadManager.download(
            missingBundles, new DownloadCallback(this, paramBundleSpec, list, paramBoolean, bundleState, missingBundles), 1);
        // Tells the UI whether any missing bundle will be updated by patch rather than by full
        // download.
        boolean bool5 = (!missingBundles.isEmpty()) && (this.bundleStore.diffs.getCurrent().hasPatch(missingBundles));
        final boolean isJsPatchUpdate = bool5;
        UiThreadUtil.runOnUiThread(new Runnable() {
          public void run() {
            paramBundleSpec.onDownload(list, downloadResult, isJsPatchUpdate);
          }
        });
      }
    }
    if (paramBoolean) {
      LoadTracker.reportEnd$default(ReactPush.BundleTrackerInstance, this.reactLoader.getBundleName(), 0, null, null, 14, null);
    }
  }
}
