package com.dalveren.app.infra.utils.inject;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the screen classes and tab keys used for routing. Every getter is declared non-null.
 */
public interface ClassProvider {

    @NotNull
    Class<?> getChatClass();

    @NotNull
    Class<?> getCartClass();

    @NotNull
    Class<?> getWebClass();

    @NotNull
    String getDefaultTabKey();

    @NotNull
    String getSettingParentTab();

    /**
     * Returns the class of the main screen.
     */
    @NotNull
    Class<?> getMainClass();

    @NotNull
    Class<?> getSplashClass();


}
