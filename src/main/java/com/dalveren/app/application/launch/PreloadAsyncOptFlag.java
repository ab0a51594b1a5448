package com.dalveren.app.application.launch;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * Remote flag read once at class load; any failure or missing value yields false.
 */
public final class PreloadAsyncOptFlag {

    public static final boolean preloadAsyncOpt;

    static {
        Object boxed;
        try {
            Result.Companion companion = Result.Companion;
            boxed = ApmConfigStore.get(
                    AppContextHolder.get().getApplication()).getBoolean(
                    Boolean.FALSE,
                    "app_performance.appcreate_preload_async_opt");
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            boxed = ResultKt.createFailure(th);
        }
        // A failed read becomes null here, which then maps to false.
        Boolean flag = (Boolean) (boxed instanceof Result.Failure ? null : boxed);
        preloadAsyncOpt = (flag != null) ? flag.booleanValue() : false;
    }
}
