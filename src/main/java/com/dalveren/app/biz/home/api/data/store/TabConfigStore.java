package com.dalveren.app.biz.home.api.data.store;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps the primary, secondary, local and last tab identifiers as non-null strings.
 */
public interface TabConfigStore {

    void setPrimaryTab(@NotNull String tab);

    void setSecondaryTab(@NotNull String tab);

    void setLastTab(@NotNull String tab);

    @NotNull
    String getPrimaryTab();

    @NotNull
    String getSecondaryTab();

    void setLocalTab(@NotNull String tab);

    @NotNull
    String getLocalTab();

    @NotNull
    String getLastTab();
}
