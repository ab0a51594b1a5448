package com.dalveren.luban.module.memory2.business;

import com.dalveren.luban.base.logger.LLog;
import com.dalveren.luban.common.mmkv.MMKVManager;
import com.tencent.mmkv.MMKV;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps memory usage records in MMKV along with a set of record keys; synchronized so clearing the
 * record and updating the key set happen as one step.
 */
public final class MemoryUsageRecordStore {

    @NotNull
    public static final MemoryUsageRecordStore INSTANCE = new MemoryUsageRecordStore();

    private static final String TAG = "MEMORY_MemoryUsageV2MMKV";

    private static final String PROCESS_KEYS = "memory_usage_v2_process_record_keys";

    public final synchronized void clearRecord(@NotNull String key) {
        Object result;
        try {
            LLog.INSTANCE.d(TAG, "clear, key=%s", key);
            MMKVManager.remove(key);

            // Copies the stored key set into a mutable set so the key can be removed and the set
            // written back.
            Set<String> recordSet = CollectionsKt.toMutableSet((Iterable<String>) MMKVManager.getStringSet(PROCESS_KEYS));
            // The key set is written back only when the key was actually present, which avoids a
            // needless write.
            if (recordSet.remove(key)) {
                MMKV mmkv = MMKVManager.INSTANCE.getMmkv();
                if (mmkv != null) {
                    mmkv.encode(PROCESS_KEYS, recordSet);
                }
            }
            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = kotlin.ResultKt.createFailure(e);
        }

        // Failures are only logged and never thrown, so clearing a record cannot break the caller.
        Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (error != null) {
            if (LLog.logEnabled) {
                LLog.INSTANCE.error(TAG, "clear failed, msg: " + error.getMessage());
            } else if (!LLog.silent) {
                error.getMessage();
            }
        }
    }
}
