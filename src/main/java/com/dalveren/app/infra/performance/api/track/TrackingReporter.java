package com.dalveren.app.infra.performance.api.track;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public interface TrackingReporter {

    void report(@NotNull String name, @NotNull String category, @NotNull String label, Map extras, boolean flag);

    void reportBatch(JSONArray jsonArray);

    /**
     * Helper that fills in default arguments, because Java callers have no default parameters.
     */
    final class Defaults {
        // Fills in the default arguments selected by the mask bits before reporting.
        public static void report(TrackingReporter reporter, String name, String category, String label, boolean flag,
                Map extras, int mask, Object superCall) {
            // A non-null super call is rejected, since default arguments cannot be forwarded to a
            // super implementation.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: add");
            }
            // Each mask bit replaces one argument with its default: 2 sets category to "default",
            // 4 sets label to empty, 16 sets extras to null, and 8 sets flag to false. For
            // example, a mask of 6 keeps extras and flag but uses the default category and an
            // empty label.
            reporter.report(name, (mask & 2) != 0 ? "default" : category, (mask & 4) != 0 ? "" : label,
                    (mask & 0x10) != 0 ? null : extras, (mask & 8) != 0 ? false : flag);
        }
    }
}
