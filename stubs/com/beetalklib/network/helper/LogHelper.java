// Stand-in for the long-connection (TCP) library the app uses, which is not served: its debug log.
package com.beetalklib.network.helper;

import android.util.Log;

public final class LogHelper {
    private LogHelper() {
    }

    public static void debug(String format, Object... args) {
        Log.d("beetalk", String.format(format, args));
    }
}
