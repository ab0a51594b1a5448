/*
 * Derives the container's folders from the Application's files directory, and keeps developer-set
 * host switches in volatile fields so a write on one thread is seen by readers on others.
 */
package com.dalveren.app.container.rn.react.config;

import android.app.Application;
import android.content.pm.PackageManager;

/**
 * Where the React Native container keeps its files, and which bundle server a developer pointed
 * it at (the settings of the developer screens).
 */
public class ReactConfigHolder {
    public final Application application;
    public volatile String host;
    public volatile boolean localHost;
    public volatile boolean rn73Host;

    public ReactConfigHolder(Application application) {
        this.application = application;
    }

    /** The container's folder, ending with "/": bundles, the download folder and js.lock. */
    public String getDiskPath() {
        // Rebuilt on each call from getFilesDir. For example, a files directory of /x/files gives
        // /x/files/rn/.
        return application.getFilesDir().getAbsolutePath() + "/rn/";
    }

    /** The folder of the installed bundles (name.bundle), ending with "/". */
    public String getBundleDirectory() {
        // Returns the same folder as getDiskPath, so bundles sit directly inside it.
        return getDiskPath();
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void useLocalHost(boolean localHost) {
        this.localHost = localHost;
    }

    public void useRn73Host(boolean rn73Host) {
        this.rn73Host = rn73Host;
    }

    /** The app's version code, which the installed bundles were verified against. */
    public int getAppVersionCode() {
        try {
            // getLongVersionCode needs API 28 or later. The cast to int keeps only the low 32
            // bits, and a missing package gives 0.
            return (int) application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
