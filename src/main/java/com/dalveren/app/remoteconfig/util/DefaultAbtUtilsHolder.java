package com.dalveren.app.remoteconfig.util;

import com.dalveren.abt.utils.AbtUtils;

/**
 * Declares no members of its own and relies on the defaults of AbtUtils.Delegate.
 */
public final class DefaultAbtUtilsHolder implements AbtUtils.Delegate {
}
