package com.dalveren.app.container.dre;

import org.jetbrains.annotations.NotNull;

public interface DrePageLifecycle {
    /**
     * May return null; no non-null contract is declared.
     */
    DreViewController getDREView();

    @NotNull
    String getDreBundleVer();

    void onStart();

    void onStop();

    void setJumpParams(@NotNull com.google.gson.JsonObject param);
}
