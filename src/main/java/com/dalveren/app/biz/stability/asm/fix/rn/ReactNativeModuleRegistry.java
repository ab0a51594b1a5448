package com.dalveren.app.biz.stability.asm.fix.rn;

import com.facebook.react.bridge.NativeModule;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 存储 NativeModule 类对应的 ModuleName
 */
public class ReactNativeModuleRegistry {
    /**
     * Keyed by module class. Both maps are public and static, and this class never creates them,
     * so they stay null until other code assigns them.
     */
    public static ConcurrentHashMap<Class<? extends NativeModule>, String> moduleNames;

    /**
     * A second map of the same shape, also assigned by other code.
     */
    public static ConcurrentHashMap<Class<? extends NativeModule>, String> moduleNamesBackup;

}
