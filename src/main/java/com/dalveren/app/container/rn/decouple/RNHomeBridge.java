package com.dalveren.app.container.rn.decouple;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

/**
 * Host hooks the React Native container uses for the home screen and its mixed tab bar.
 */
public interface RNHomeBridge {

    @NotNull
    String getRLHost();

    boolean isRNRouteEnabled(Context context);

    boolean isHomeActivity(Activity activity);

    boolean isMixTabToggleOn();

    boolean addMixTabView(Activity content, @NotNull View bar, @NotNull ViewGroup.LayoutParams params);

    void resetHomeState();

    void openAppRL(@NotNull String url);
}
