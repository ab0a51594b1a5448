/*
 * Folds ShPerfC's on and perf calls into one AFz2aModel, so a caller makes one call to learn
 * whether the patch took the call and what it returned.
 */
package com.dalveren.perf;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;

/** The hot-fix hook in one call: the model's on tells whether a patch took the call, result its value. */
public final class ShPerfA {

    private ShPerfA() {
    }

    public static AFz2aModel perf(Object[] args, Object target, IAFz3z entry, boolean isStatic, int methodId,
                                  Class<?>[] paramTypes, Class<?> returnType) {
        // perf runs only after on says yes; a taken call may still return null, which the flag
        // tells apart from a call not taken.
        if (!ShPerfC.on(args, target, entry, isStatic, methodId, paramTypes, returnType)) {
            return new AFz2aModel(false, null);
        }
        return new AFz2aModel(true, ShPerfC.perf(args, target, entry, isStatic, methodId, paramTypes, returnType));
    }
}
