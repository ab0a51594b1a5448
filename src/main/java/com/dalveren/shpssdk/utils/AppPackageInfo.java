package com.dalveren.shpssdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dalveren.shpssdk.utils.RiskClient;
import com.dalveren.shpssdk.cursor.IoUtils;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppPackageInfo {

    private static volatile AppPackageInfo instance = null;

    private List<String> loadedFiles;
    private PackageManager packageManager = null;
    private Resources resources = null;
    private String packageName = null;
    private String versionName = null;
    private String appLabel = null;
    private String nativeLibDir = null;
    private String sourceDir = null;

    private AppPackageInfo() {
        loadedFiles = new ArrayList<>();

        try {
            Context context = RiskTokenManager.getInstance().getContext();
            if (context == null) {
                return;
            }

            packageName = context.getPackageName();
            packageManager = context.getPackageManager();
            resources = context.getResources();

            loadPackageInfo();
            loadNativeLibFiles();

            if (loadedFiles.isEmpty()) {
                scanApkEntries();
            }

            if (!loadedFiles.isEmpty() && !loadedFiles.contains(RiskClient.EXPECTED_TAG)) {
                ErrorReporter.report(2, ErrorReporter.ConfigKey.ERROR_NO_FILES);
            }
        } catch (Throwable t) {
            SdkLogger.logWarning(t);
        }
    }

    public static AppPackageInfo getInstance() {
        if (instance == null) {
            synchronized (AppPackageInfo.class) {
                if (instance == null) {
                    instance = new AppPackageInfo();
                }
            }
        }
        return instance;
    }

    private void loadNativeLibFiles() {
        if (TextUtils.isEmpty(nativeLibDir)) {
            return;
        }

        try {
            File[] files = new File(nativeLibDir).listFiles();
            if (files == null || files.length <= 0) {
                return;
            }
            int i = 0;
            while (i < files.length) {
                if (files[i].isFile()) {
                    String name = files[i].getName();
                    if (!TextUtils.isEmpty(name) && !loadedFiles.contains(name)) {
                        loadedFiles.add(name);
                    }
                }
                i = i + 1;
            }
        } catch (Throwable t) {
            SdkLogger.logWarning(t);
        }
    }

    private void loadPackageInfo() {
        if (packageManager != null && !TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo pkgInfo = packageManager.getPackageInfo(packageName, 0);
                if (pkgInfo == null) {
                    return;
                }

                versionName = pkgInfo.versionName;
                ApplicationInfo appInfo = pkgInfo.applicationInfo;
                sourceDir = appInfo.sourceDir;
                nativeLibDir = appInfo.nativeLibraryDir;
                if (resources != null) {
                    appLabel = resources.getString(appInfo.labelRes);
                } else {
                    appLabel = null;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    private void scanApkEntries() {
        if (TextUtils.isEmpty(sourceDir)) {
            return;
        }

        ZipFile zipFile = null;
        try {
            String apkPath = sourceDir;
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                return;
            }

            // Prefer a matching sibling APK in the same directory, if there is one.
            File parent = apkFile.getParentFile();
            if (parent != null) {
                File[] candidates = parent.listFiles();
                if (candidates != null && candidates.length > 0) {
                    int idx = 0;
                    while (idx < candidates.length) {
                        File candidate = candidates[idx];
                        String name = candidate.getName();
                        if (!TextUtils.isEmpty(name)
                                && name.startsWith(StringCodec.decodeXorHex("", ""))) {
                            if (name.contains(StringCodec.decodeXorHex("", ""))
                                    || name.contains(StringCodec.decodeXorHex("", ""))) {
                                apkPath = candidate.getAbsolutePath();
                                break;
                            }
                        }
                        idx = idx + 1;
                    }
                }
            }

            zipFile = new ZipFile(apkPath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String entryName = entry.getName();
                if (!TextUtils.isEmpty(entryName)
                        && entryName.startsWith(StringCodec.decodeXorHex("", ""))) {
                    int slash = entryName.lastIndexOf('/');
                    int nameStart = slash + 1;
                    if (nameStart <= entryName.length()) {
                        String fileName = entryName.substring(nameStart);
                        if (!TextUtils.isEmpty(fileName) && !loadedFiles.contains(fileName)) {
                            loadedFiles.add(fileName);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            SdkLogger.logWarning(t);
        } finally {
            IoUtils.closeQuietly(zipFile);
        }
    }

    public String getSourceDir() {
        return sourceDir == null ? "" : sourceDir;
    }

    public String getVersionName() {
        return versionName == null ? "" : versionName;
    }

    public String getPackageName() {
        return packageName == null ? "" : packageName;
    }

    public String getAppLabel() {
        return appLabel == null ? "" : appLabel;
    }

    public List<String> getLoadedFiles() {
        return loadedFiles;
    }
}
