package com.dalveren.app.biz.user.user.flashcall;

import com.dalveren.addon.common.Addon;
import com.dalveren.addon.flashcallotp.FlashCallAddon;
import com.dalveren.addon.flashcallotp.FlashCallAddonV2;
import com.dalveren.app.biz.user.api.user.flashcall.FlashCallAddonProvider;

/**
 * Flash call provider backed by the shared config holder. The V1 addon is built once per instance,
 * while getAddonV2 builds a new V2 addon on every call.
 */
public final class FlashCallAddons implements FlashCallAddonProvider {
    public final FlashCallAddon addon;

    public FlashCallAddons() {
        this.addon = new FlashCallAddon(FlashCallConfigHolder.instance.getConfig());
    }

    @Override
    public Addon getAddon() {
        return this.addon;
    }

    @Override
    public FlashCallAddonV2 getAddonV2() {
        return new FlashCallAddonV2(FlashCallConfigHolder.instance.getConfig());
    }
}
