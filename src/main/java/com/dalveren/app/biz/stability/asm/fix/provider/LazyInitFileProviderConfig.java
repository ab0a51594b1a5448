package com.dalveren.app.biz.stability.asm.fix.provider;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

// 读取 lazy_init_file_provider 开关
public final class LazyInitFileProviderConfig implements Function0 {
    @Override
    public final Object invoke() {
        // This is read on every invoke, so a change in the store shows up on the next call.
        return ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).isEnabled("lazy_init_file_provider");
    }
}
