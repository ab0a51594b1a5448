package com.dalveren.app.container.dre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DreCoordinator;
import com.dalveren.leego.render.common.IRenderDataListener;
import com.dalveren.leego.render.v3.DRETemplateView;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for the host that owns DRE template views, events and host lifecycle forwarding.
 */
public interface DreHostController {
    long getDREPageId();

    @NotNull
    DreCoordinator getCoordinator();

    void refresh();

    void release();

    void setVisible(boolean visible);

    DRETemplateView getTemplateView(String triggerId);

    /**
     * force is passed through to the implementation.
     */
    DRETemplateView createTemplateView(@NotNull String templateId, String templateName, String templateVersion,
            String ownerUrl, boolean force);

    View createView(View context, @NotNull String templateId, String templateName, String templateVersion,
            String ownerUrl, String cid, DreCardListener cardListener, boolean viewPager);

    void registerEventHandler(@NotNull String name, @NotNull DreEventHandler handler);

    void setListener(@NotNull DreHostListener listener);

    @NotNull
    Context getHostContext();

    boolean isReady();

    void reload();

    /**
     * The name and each argument are declared non-null.
     */
    void dispatchEvent(@NotNull String name, @NotNull Object... objects);

    void addRenderDataListener(@NotNull IRenderDataListener listener);

    void onDetach();

    void onActivityResult(@NotNull Activity activity, int requestCode, int resultCode, Intent data);

    void onHostPause();

    void onHostResume();

    void onHostDestroy();
}
