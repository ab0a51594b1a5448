package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters;

import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.LazyKt;

import com.dalveren.app.biz.home.api.data.store.TabConfigStore;

import org.jetbrains.annotations.NotNull;

/**
 * Submits search keyword tasks to one shared executor.
 */
public final class SearchTaskRunner {
    @NotNull
    public static final Lazy executorLazy = LazyKt.lazy(new SearchExecutorProvider());

    /**
     * Returns as soon as the task is queued; the store is updated later on an executor thread.
     */
    public static final void submitSearch(@NotNull TabConfigStore tabConfigStore, String keyword) {
        Object value = executorLazy.getValue();
        ((ExecutorService) value).execute(new SearchKeywordTask(tabConfigStore, keyword));
    }
}
