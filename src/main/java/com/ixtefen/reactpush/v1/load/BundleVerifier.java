package com.ixtefen.reactpush.v1.load;

import androidx.annotation.NonNull;

import java.nio.file.Files;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.ZipHashChecker;
import com.ixtefen.reactpush.v0.SessionVerifier;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Checks that every manifest bundle is on disk and rehashes them all when needed, keeping the
 * verified flag in step with the result.
 */
public class BundleVerifier implements SessionVerifier {

    public final String bundleDir;
    public final boolean strictPriority;

    public final int appVersion;
    public boolean verified = false;

    public BundleVerifier(String bundleDir,
                          boolean strictPriority,
                          int appVersion) {
        this.bundleDir = bundleDir;
        this.strictPriority = strictPriority;
        this.appVersion = appVersion;
    }

    @Override
    public boolean isVerified() {
        return verified;
    }

    @Override
    public boolean bundleExists(String fileName) {
        File file = new File(bundleDir + fileName + ".bundle");
        return file.exists();
    }

    @Override
    public void onVerifiedChanged(Boolean newValue) {

    }

    @Override
    public boolean verify(@NonNull Manifest manifest,
                          @NonNull BundleState bundleState) {

        if (manifest.isEmpty()) {
            verified = false;
            return false;
        }

        long lastCheckTime = bundleState.getLastCheckedTime();
        long elapsed = System.currentTimeMillis() - lastCheckTime;
        // Three days in milliseconds: 24 * 60 * 60 * 1000 * 3 = 259,200,000, which fits in an int;
        // a check time in the future gives a negative elapsed and forces no recheck.
        boolean checkBundles = elapsed > 0 &&
                               elapsed > 24 * 60 * 60 * 1000 * 3;    // 3天后

        List<ReactBundle> bundles = manifest.getBundles();
        boolean bundleChanged = false;

        for (ReactBundle item : bundles) {
            File file = new File(bundleDir.concat(item.getName()).concat(".bundle"));
            if (!file.exists() || !file.isFile()) {
                verified = false;
                return false;
            }
            // Under strict priority a negative priority fails the check but, unlike the other
            // failures, leaves the earlier verified value unchanged.
            if (strictPriority && item.getPriority() < 0) {
                return false;
            }

            long bundleModifyTime = bundleState.getBundleModifiedTime(item.getName());

            // A file time differing from the stored one, or the three-day limit, stops the scan
            // and triggers a full rehash.
            if (file.lastModified() != bundleModifyTime ||          // 文件修改时间点发生了变化
                checkBundles) {
                bundleChanged = true;
                break;
            }
        }

        // 如果已经过去了3天时间、文件修改时间发生了变化、或者配置文件中存储的APP版本号和当前的APP版本号不同，则重新校验所有bundle的哈希
        if (bundleState.getAppVersion() != appVersion || bundleChanged) {
            for (ReactBundle item : bundles) {
                File file = new File(bundleDir.concat(item.getName()).concat(".bundle"));
                boolean hashMatches = false;
                // A read error leaves hashMatches false, so an unreadable file fails verification.
                try {
                    byte[] buffer = Files.readAllBytes(file.toPath());
                    String actualHash = ZipHashChecker.hash(buffer);
                    hashMatches = item.getStrongHashing().equals(actualHash);
                } catch (IOException ignored) {
                }
                if (!hashMatches) {
                    verified = false;
                    return false;
                }
                // Stored times are updated per bundle, so a failure part-way keeps the times of
                // the bundles checked before it.
                bundleState.setBundleModifiedTime(item.getName(), file.lastModified());
                bundleState.setLastCheckedTime(System.currentTimeMillis());
            }
        }
        // The app version is stored only once every bundle passed.
        bundleState.setAppVersion(appVersion);
        verified = true;
        return true;
    }

    @NonNull
    @Override
    public String toString() {
        return "ReactBundleVerifier {\n" +
               "\tverified=" + verified + "\n" +
               "}";
    }

}
