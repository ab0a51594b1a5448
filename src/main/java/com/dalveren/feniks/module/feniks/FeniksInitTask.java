package com.dalveren.feniks.module.feniks;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dalveren.feniks.module.feniks.config.FeniksConfig;
import com.dalveren.feniks.module.feniks.config.FeniksOptLevel;
import com.dalveren.feniks.module.feniks.utils.FeniksLogSettings;
import com.dalveren.feniks.module.feniks.utils.FeniksPathProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;

public final class FeniksInitTask implements Runnable {
    public final Context context;
    public final int enabled;
    public final int setOpt;
    public final boolean setMode;
    public final int level;
    public final int mutexRetry;
    public final long mutexTimeout;
    public final String entries;

    public FeniksInitTask(Context context, int enabled, int setOpt, boolean setMode, int level, int mutexRetry, long mutexTimeout, String entries) {
        this.context = context;
        this.enabled = enabled;
        this.setOpt = setOpt;
        this.setMode = setMode;
        this.level = level;
        this.mutexRetry = mutexRetry;
        this.mutexTimeout = mutexTimeout;
        this.entries = entries;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String reason;
        String str = this.entries;
        File file = new File(FeniksPathProvider.instance.getBaseDir(this.context), "feniks");
        ScanSourceUtil.rootDir = file;
        if (file.exists() ? !file.isDirectory() : !file.mkdirs()) {
            ScanSourceUtil.rootDir = null;
        } else {
            try {
                if (ScanSourceUtil.rootDir == null) {
                    ScanSourceUtil.rootDir = new File(FeniksPathProvider.instance.getBaseDir(this.context), "feniks");
                }
                File mutexFile = new File(ScanSourceUtil.rootDir, "mutex");
                if (mutexFile.exists() && mutexFile.isFile()) {
                    FeniksPathProvider feniksPathProvider = FeniksPathProvider.instance;
                    byte[] mutexBytes = feniksPathProvider.readBytes(mutexFile);
                    if (mutexBytes != null && !(mutexBytes.length == 0)) {
                        ScanSourceUtil.mutexLevel = mutexBytes[0] != 1 ? mutexBytes[0] != 2 ? FeniksOptLevel.NO_OPT : FeniksOptLevel.FOREGROUND : FeniksOptLevel.OPT;
                    }
                    File reasonFile = new File(ScanSourceUtil.rootDir, "reason");
                    if (reasonFile.exists() && reasonFile.isFile() && (reason = feniksPathProvider.readText(reasonFile)) != null && reason.length() > 0) {
                        ScanSourceUtil.mutexReason = reason;
                    }
                }
            } catch (Throwable th) {
                if (FeniksLogSettings.debug) {
                    Log.getStackTraceString(th);
                } else {
                    th.getMessage();
                }
            }
            if (!FeniksPathProvider.instance.ensureDirectory(ScanSourceUtil.rootDir, false)) {
                ScanSourceUtil.rootDir = null;
            } else {
                ScanSourceUtil.foregroundFile = new File(ScanSourceUtil.rootDir, "foreground");
                FeniksConfig.setOpt = this.setOpt;
                FeniksConfig.enabled = this.enabled;
                FeniksConfig.setMode = this.setMode;
                FeniksConfig.level = this.level;
                FeniksConfig.mutexRetry = this.mutexRetry;
                FeniksConfig.mutexTimeout = this.mutexTimeout;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("sdk");
                sb2.append(Build.VERSION.SDK_INT);
                sb2.append(':');
                String sdkPrefix = sb2.toString();
                StringBuilder sb3 = new StringBuilder();
                sb3.append(Build.MODEL);
                sb3.append(':');
                String modelPrefix = sb3.toString();
                // Entries are "::"-separated; keep only those for this SDK level or device model.
                ArrayList<String> matched = new ArrayList<>();
                for (String entry : (Iterable<String>) StringsKt.split(str, new String[]{"::"}, false, 0)) {
                    if (StringsKt.startsWith(entry, sdkPrefix, false) || StringsKt.startsWith(entry, modelPrefix, false)) {
                        matched.add(entry);
                    }
                }
                if (!matched.isEmpty()) {
                    Iterator<String> it = matched.iterator();
                    boolean isModelEntry;
                    // Apply matching entries in order; a device-model entry ends the overrides.
                    do {
                        if (!it.hasNext()) {
                            return;
                        }
                        String next = it.next();
                        isModelEntry = StringsKt.startsWith(next, modelPrefix, false);
                        Iterable<String> values = (Iterable<String>) StringsKt.split(isModelEntry ? StringsKt.replace(next, modelPrefix, "", false) : StringsKt.replace(next, sdkPrefix, "", false),
                                new String[]{":"}, false, 0);
                        ArrayList<Integer> arrayList = new ArrayList<>(10);
                        for (String value : values) {
                            int parsed = 0;
                            try {
                                parsed = Integer.parseInt(value);
                            } catch (Throwable ignored) {
                            }
                            arrayList.add(Integer.valueOf(parsed));
                        }
                        if (arrayList.size() >= 6) {
                            FeniksConfig.setOpt = ((Number) arrayList.get(0)).intValue();
                            FeniksConfig.enabled = ((Number) arrayList.get(1)).intValue();
                            FeniksConfig.setMode = ((Number) arrayList.get(2)).intValue() != 0;
                            FeniksConfig.level = ((Number) arrayList.get(3)).intValue();
                            FeniksConfig.mutexRetry = ((Number) arrayList.get(4)).intValue();
                            FeniksConfig.mutexTimeout = ((Number) arrayList.get(5)).intValue();
                        }
                    } while (!isModelEntry);
                }
            }
        }
    }
}
