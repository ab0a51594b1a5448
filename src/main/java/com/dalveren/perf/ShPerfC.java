/*
 * Static hook checks that all hinge on the entry: a null entry makes checkNotNull and on false and
 * perf null; otherwise on and perf pass the method id, args, target and static flag to the entry.
 */
package com.dalveren.perf;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * The hot-fix hook as the patched methods call it: checkNotNull(perfEntry), then on(...) asks whether
 * the patch takes the call, and perf(...) runs it. With no patch loaded each call reports "not taken".
 */
public final class ShPerfC {

    private ShPerfC() {
    }

    public static boolean checkNotNull(IAFz3z entry) {
        return entry != null;
    }

    public static boolean on(Object[] args, Object target, IAFz3z entry, boolean isStatic, int methodId,
                             Class<?>[] paramTypes, Class<?> returnType) {
        // Short-circuit: isSupport is never called on a null entry.
        return entry != null && entry.isSupport(methodId, args, target, isStatic);
    }

    public static Object perf(Object[] args, Object target, IAFz3z entry, boolean isStatic, int methodId,
                              Class<?>[] paramTypes, Class<?> returnType) {
        return entry == null ? null : entry.accessDispatch(methodId, args, target, isStatic);
    }
}
