package com.appsflyer.internal.interfaces;

/**
 * A hot-fix patch for one class, set into that class's static perfEntry field when a patch is loaded.
 * No patch is ever loaded in this build, so every perfEntry stays null and each method runs its own body.
 */
public interface IAFz3z {

    /** Whether this patch takes over the method with the given id. */
    boolean isSupport(int methodId, Object[] args, Object target, boolean isStatic);

    /** Runs the patched body of the method with the given id and returns its result. */
    Object accessDispatch(int methodId, Object[] args, Object target, boolean isStatic);
}
