package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters;

import com.dalveren.app.biz.home.api.data.store.TabConfigStore;

/**
 * Runnable that hands a search keyword to the tab config store as the primary tab, off the
 * caller's thread.
 */
public final class SearchKeywordTask implements Runnable {

    public final TabConfigStore store;
    public final String keyword;

    public SearchKeywordTask(TabConfigStore store, String keyword) {
        this.store = store;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        String keyword = this.keyword;
        // A null keyword is stored as an empty string, so the store never receives null.
        if (keyword == null) {
            keyword = "";
        }
        this.store.setPrimaryTab(keyword);
    }
}
