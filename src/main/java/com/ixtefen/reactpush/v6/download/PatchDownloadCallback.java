package com.ixtefen.reactpush.v6.download;

import java.nio.file.Files;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactAsset;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.track.TrackEvent;
import com.ixtefen.reactpush.util.AssetDownloader;
import com.ixtefen.reactpush.util.BundleLoadException;
import com.ixtefen.reactpush.util.FileUtil;
import com.ixtefen.reactpush.util.ZipHashChecker;
import com.ixtefen.reactpush.v2.load.LoadLogger;
import com.dalveren.bsdiff.BSDiff;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

/**
 * Download listener for one bundle's patch archive: applies every patch in the folder onto the
 * base files and counts the latch down on success, or falls back to a full download.
 */
public class PatchDownloadCallback implements AssetDownloader.DownloadListener {

  public final BundleUpdater loader;
  public final String bundleName;
  public final String patchUrl;
  public final BundleDiff bundleDiff;
  public final CountDownLatch latch;
  public final AtomicBoolean success;
  public final String folder;

  public PatchDownloadCallback(
      BundleUpdater loader,
      String bundleName,
      String patchUrl,
      BundleDiff bundleDiff,
      CountDownLatch latch,
      AtomicBoolean success,
      String folder
  ) {
    this.loader = loader;
    this.bundleName = bundleName;
    this.patchUrl = patchUrl;
    this.bundleDiff = bundleDiff;
    this.latch = latch;
    this.success = success;
    this.folder = folder;
  }

  @Override
  public void onSuccess(File output) {
    if (ReactPush.AppConfig.enabled) {
      loader.trackEvent("download_succeeded", "bundle=" + this.bundleName + " type=patch");
    }
    LoadLogger.appendAndLog(new StringBuilder("Patch download successful for ").append(this.bundleName)
        .append(", url is "), this.patchUrl, ReactPush.AppLogger);
    if (output != null && output.exists()) {
      // The downloaded file is removed once received; from here on only the already extracted
      // files in the folder are read.
      output.delete();
    }

    // Closes the pending download step before opening the patch step, so the tracker records them
    // in order.
    ReactPush.updateTracker.finishPending(0, this.bundleName, "", "");
    ReactPush.updateTracker.putPending(TrackEvent.APPLY_PLUGIN_PATCH, this.bundleName);

    ReactPush.AppLogger.info("do patch for folder: " + folder);
    File folderDir = new File(folder);
    ArrayList<String> patchPaths = new ArrayList<>();
    for (String path : FileUtil.listFilePaths(folderDir)) {
      // Turns each absolute file path into a path relative to the folder, e.g.
      // folder/a/b.png.patch gives a/b.png.patch, which is then mapped under baseDir and
      // outputDir.
      patchPaths.add(folderDir.toURI().relativize(new File(path).toURI()).getPath());
    }
    ReactBundle bundle = (ReactBundle) this.bundleDiff.getBundle().second;
    boolean ok = true;
    for (String patchPath : patchPaths) {
      // Manifest files in the folder are not patches and are skipped.
      if (!patchPath.endsWith(".manifest.json")) {
        String expectedHash = "";
        // Replaces every ".patch" in the path, not only the suffix, so a name containing ".patch"
        // elsewhere maps to a different target.
        String targetPath = patchPath.replace(".patch", "");
        File oldFile = new File(this.loader.baseUrl + "/" + targetPath);
        File newFile = new File(this.loader.cacheDir + "/" + targetPath);
        // The output file may sit in a subfolder that does not exist yet.
        newFile.getParentFile().mkdirs();
        boolean isBundle;
        if (!patchPath.endsWith(".bundle.patch")) {
          // asset and string patches take their expected hash from the matching asset entry
          ArrayList<ReactAsset> assets = new ArrayList<>();
          if (bundle.getAssets() != null) {
            assets.addAll(bundle.getAssets());
          }
          if (bundle.getStrings() != null) {
            assets.addAll(bundle.getStrings());
          }
          // The first asset with the same path wins; with no match the expected hash stays empty
          // and the MD5 check cannot pass.
          for (ReactAsset asset : assets) {
            if (asset.getPath().equals(targetPath)) {
              expectedHash = asset.getStrongHashing();
              break;
            }
          }
          isBundle = false;
        } else {
          expectedHash = bundle.getStrongHashing();
          isBundle = true;
        }
        File patchFile = new File(folder + "/" + patchPath);
        // Stays false unless the old file and patch both exist, the diff tool returns 0 and the
        // MD5 matches.
        boolean patched = false;
        try {
          if (oldFile.exists() && patchFile.exists()) {
            // The result is written to a temporary file first, so a failed or mismatched patch
            // never overwrites the output file.
            File tmpFile = new File(newFile.getPath() + ".tmp");
            int status = BSDiff.patch(oldFile.getPath(), patchFile.getPath(), tmpFile.getPath());
            // only the first 32 characters are compared with the MD5 of the result
            if (expectedHash.length() > 32) {
              expectedHash = expectedHash.substring(0, 32);
            }
            if (status != 0) {
              ReactPush.AppLogger.info("Failed to patch " + oldFile.getPath() + ". Status is " + status);
              tmpFile.delete();
            } else {
              String md5 = ZipHashChecker.md5(Files.readAllBytes(tmpFile.toPath()));
              if (!expectedHash.equals(md5)) {
                ReactPush.AppLogger.info("Failed to patch " + oldFile.getPath() + ". MD5 is " + md5
                    + ", expected " + expectedHash);
                tmpFile.delete();
              } else {
                // The target is deleted first so the rename can replace an existing file.
                newFile.delete();
                tmpFile.renameTo(newFile);
                ReactPush.AppLogger.info("Succeed in patch " + oldFile.getPath() + ". MD5 is " + md5);
                patched = true;
              }
            }
          }
        } catch (Throwable e) {
          ReactPush.AppLogger.error(e);
        }
        // only a failed bundle patch makes the whole patch fail
        if (isBundle && !patched) {
          ok = false;
        }
      }
    }
    if (ok) {
      if (ReactPush.AppConfig.enabled) {
        loader.trackEvent("patch_applied", "bundle=" + this.bundleName);
      }
      ReactPush.updateTracker.finishPending(0, this.bundleName, "", "");
      // The latch is counted down only here; on the fallback path that falls to the full download.
      latch.countDown();
    } else {
      if (ReactPush.AppConfig.enabled) {
        loader.trackEvent("download_fallback", "bundle=" + this.bundleName + " reason=patch_apply_failed");
      }
      synchronized (ReactPush.updateTracker) {
        ReactPush.updateTracker.current.patchResult = -30;
      }
      ReactPush.updateTracker.finishPending(-30, this.bundleName, "", "");
      ReactPush.updateTracker.putPending(TrackEvent.DOWNLOAD_PLUGIN_FALLBACK, this.bundleName);
      // Falls back to the full JS download with the same latch and flag, so the waiting thread is
      // still released.
      this.loader.downloadFullJs(this.bundleDiff, latch, success);
    }
  }

  @Override
  public void onFailure(Call call, BundleLoadException e) {
    if (ReactPush.AppConfig.enabled) {
      loader.trackEvent("download_failed", "bundle=" + this.bundleName + " type=patch fallback=full_js error=" + e);
    }
    ReactPush.AppLogger.info("Patch download failed for " + this.bundleName + ", url is " + this.patchUrl + ", error is "
        + e.getLocalizedMessage());

    synchronized (ReactPush.updateTracker) {
      ReactPush.updateTracker.current.patchResult = -22;
    }
    ReactPush.updateTracker.finishPending(-22, this.bundleName, e.getLocalizedMessage(), this.patchUrl);
    ReactPush.updateTracker.putPending(TrackEvent.DOWNLOAD_PLUGIN_FALLBACK, this.bundleName);
    // A failed patch download goes to the same full download fallback, with status -22 instead of
    // -30.
    this.loader.downloadFullJs(this.bundleDiff, latch, success);
  }
}
