package com.dalveren.app.biz.stability.asm.fix.dynamicfeature;

import android.content.Context;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import java.lang.ref.Reference;

/**
 * dynamicfeature 修复的配置开关
 */
public final class DynamicFeatureConfig {
    public static final Boolean updateLogicEnabled;
    /**
     * Not set anywhere in this class, so it holds null until other code assigns it.
     */
    public static Reference<Context> contextRef;

    static {
        // Read once when the class initialises. Any exception while reading turns the switch off.
        Boolean enabled;
        try {
            enabled = ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).getBoolean(false, "update_logic");
        } catch (Exception e) {
            enabled = Boolean.FALSE;
        }
        updateLogicEnabled = enabled;
    }

}
