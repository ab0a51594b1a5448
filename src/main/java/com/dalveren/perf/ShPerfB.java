/*
 * Same hook as ShPerfA, with the model's two fields copied into a two-element array for callers
 * that read an array.
 */
package com.dalveren.perf;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;

/** The hot-fix hook in one call, answered as an array: [0] whether a patch took the call, [1] its value. */
public final class ShPerfB {

    private ShPerfB() {
    }

    public static Object[] perf(Object[] args, Object target, IAFz3z entry, boolean isStatic, int methodId,
                                Class<?>[] paramTypes, Class<?> returnType) {
        AFz2aModel model = ShPerfA.perf(args, target, entry, isStatic, methodId, paramTypes, returnType);
        // model.on is boxed here, so slot 0 holds a Boolean.
        return new Object[]{model.on, model.result};
    }
}
