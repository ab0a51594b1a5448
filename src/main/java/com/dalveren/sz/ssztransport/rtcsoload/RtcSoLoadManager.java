package com.dalveren.sz.ssztransport.rtcsoload;

import com.appsflyer.internal.interfaces.IAFz3z;

@Deprecated
public class RtcSoLoadManager {

    /**
     * Volatile, so a value written on one thread is seen by readers on any other thread without
     * taking the class lock.
     */
    private static volatile boolean isMMCRTCSoLoaded = false;

    public static IAFz3z perfEntry;

    public static boolean isMMCRTCSoLoaded() {
        return isMMCRTCSoLoaded;
    }

    // 请不要再在任何地方调用此方法！
    synchronized public static void loadMMCRtcSo(final boolean modifySoPath) {

    }

    synchronized private static void loadSoLibrary() {

    }
}
