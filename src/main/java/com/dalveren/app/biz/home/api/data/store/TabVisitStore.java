package com.dalveren.app.biz.home.api.data.store;

/**
 * Records which tabs, by index, have been visited.
 */
public interface TabVisitStore {

    void markVisited(int index);

    boolean isVisited(int index);
}
