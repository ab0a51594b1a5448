package com.dalveren.app.container.dre.packagemanager;

import com.dalveren.ccms.util.CcmsUtil;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the current CCMS instance on demand.
 */
public final class CcmsConfigProvider implements Function0 {
    @Override
    public final Object invoke() {
        return CcmsUtil.get();
    }
}
