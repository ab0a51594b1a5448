package com.dalveren.app.container.rn.decouple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.jetbrains.annotations.NotNull;

/**
 * Host-side contract for opening React Native pages and passing results back, so the container
 * does not depend on concrete host activities.
 */
public interface RNPageLauncher {

    void openRNPage(@NotNull Activity context, @NotNull String router, int requestCode, int enterAnim, int exitAnim);

    @NotNull
    Intent createRNIntent(@NotNull Context context, @NotNull String router, @NotNull String params);

    void setRNLoadingState(int requestCode, @NotNull Activity activity, boolean state);

    void sendRNResult(@NotNull Activity activity, int requestCode, @NotNull String result);

}
