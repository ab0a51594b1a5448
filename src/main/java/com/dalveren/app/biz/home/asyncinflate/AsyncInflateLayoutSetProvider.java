package com.dalveren.app.biz.home.asyncinflate;

import com.dalveren.app.biz.launch.api.LaunchApiLocator;
import com.dalveren.app.biz.launch.api.task.IShopeeTaskService;

import java.util.AbstractCollection;
import java.util.LinkedHashSet;

import kotlin.Lazy;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

/**
 * Builds the set of layout names to inflate ahead of time.
 */
public final class AsyncInflateLayoutSetProvider implements Function0 {

    @Override
    public final Object invoke() {
        Lazy config = AsyncInflateUtils.config;
        Object set;
        // removeAll overrides everything and gives an empty set, including the countdown layouts
        // below.
        if (((AsyncInflateUtils.AsyncInflateConfig) config.getValue()).getRemoveAll()) {
            set = SetsKt.emptySet();
        } else {
            AbstractCollection collection = ((AsyncInflateUtils.AsyncInflateData) AsyncInflateUtils.asyncInflateData.getValue())
                    .getAsyncLayoutSet();
            // When no saved set exists, a new empty set is used so the extras below can still be
            // added.
            if (collection == null) {
                collection = new LinkedHashSet<>();
            }

            // Countdown and list item layouts are added only when preload is on and countdown is
            // not excluded.
            if (LaunchApiLocator.get(IShopeeTaskService.class).isPreloadEnabled()
                    && !((AsyncInflateUtils.AsyncInflateConfig) config.getValue()).getRemoveCountdown()) {
                collection.add("countdown_item_view_virtual");
                collection.add("countdown_suffix_item_view_virtual");
                collection.add("simple_list_item_1");
            }
            set = collection;
        }
        return set;
    }

}
