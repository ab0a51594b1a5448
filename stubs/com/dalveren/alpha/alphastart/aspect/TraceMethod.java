// Stand-in for the start-up tracing aspect library (not served): marks a method's run as a
// platform trace section.
package com.dalveren.alpha.alphastart.aspect;

import android.os.Trace;

public final class TraceMethod {
    private TraceMethod() {
    }

    public static void begin(String method, String tag) {
        // Trace section names are limited to 127 characters.
        Trace.beginSection(method.length() > 127 ? method.substring(method.length() - 127) : method);
    }

    public static void end(String method, String tag) {
        Trace.endSection();
    }
}
