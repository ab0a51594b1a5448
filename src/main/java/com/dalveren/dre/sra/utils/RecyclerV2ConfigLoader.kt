package com.dalveren.dre.sra.utils

import com.alibaba.fastjson.JSON
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch

class RecyclerV2ConfigLoader : () -> RecyclerConfigs.RecyclerV2Config {
    override fun invoke(): RecyclerConfigs.RecyclerV2Config {
        // A missing switch keeps the default config with version "v1".
        val raw = DRERuntimeSwitch.getConfig("sra_recycler_v2") ?: return RecyclerConfigs.RecyclerV2Config.DEFAULT
        // The plain "on" value enables v2 with every tuning field left at its default.
        if (raw == "on") {
            return RecyclerConfigs.RecyclerV2Config(
                version = "v2",
                stagePool = RecyclerConfigs.RecyclerV2Config.DEFAULT.stagePool,
                firstBatch = RecyclerConfigs.RecyclerV2Config.DEFAULT.firstBatch,
                optDataFlow = RecyclerConfigs.RecyclerV2Config.DEFAULT.optDataFlow,
                asyncPreScreens = RecyclerConfigs.RecyclerV2Config.DEFAULT.asyncPreScreens,
            )
        }
        val text = raw.trim()
        // Anything that is neither "on" nor a JSON object is treated as disabled.
        if (!text.startsWith("{")) return RecyclerConfigs.RecyclerV2Config.DEFAULT
        // Parse failures fall back to defaults instead of throwing during lazy init.
        val json = runCatching { JSON.parseObject(text) }.getOrNull() ?: return RecyclerConfigs.RecyclerV2Config.DEFAULT
        // The JSON must set version to exactly the string "v2"; otherwise all other keys are
        // ignored.
        return if (json["version"] != "v2") RecyclerConfigs.RecyclerV2Config.DEFAULT
        else with(RecyclerConfigs) {
            // Each value is clamped to its range, e.g. first_batch 0 becomes 1 and async_pre_cnt
            // 25 becomes 10, so the init checks cannot throw.
            RecyclerConfigs.RecyclerV2Config(
                version = "v2",
                stagePool = json.readClampedInt("stage_poll", RecyclerConfigs.RecyclerV2Config.DEFAULT.stagePool)
                    .coerceIn(RecyclerConfigs.RecyclerV2Config.stagePoolRange),
                firstBatch = json.readClampedInt("first_batch", RecyclerConfigs.RecyclerV2Config.DEFAULT.firstBatch)
                    .coerceIn(RecyclerConfigs.RecyclerV2Config.firstBatchRange),
                optDataFlow = json["opt_data_flow"] as? Boolean ?: RecyclerConfigs.RecyclerV2Config.DEFAULT.optDataFlow,
                asyncPreScreens = json.readClampedInt("async_pre_cnt", RecyclerConfigs.RecyclerV2Config.DEFAULT.asyncPreScreens)
                    .coerceIn(RecyclerConfigs.RecyclerV2Config.asyncPreScreensRange),
            )
        }
    }
}
