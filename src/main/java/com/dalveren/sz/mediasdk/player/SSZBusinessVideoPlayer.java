/*
 * Configures a video player from an SSZBusinessPlayerConfig in a fixed order. The config's tag
 * goes to the base player, followed by looping, the media list and the start position. An optional
 * restore strategy, controller and container are applied only when present, and lifecycle
 * observation is added last.
 */
package com.dalveren.sz.mediasdk.player;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig;
import com.dalveren.sz.player.business.BaseBusinessPlayer;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.player.controller.PlayerController;

import java.util.ArrayList;

/**
 * The media pages' video player, set up from an SSZBusinessPlayerConfig: its tag names the shared
 * player, its media, looping, start position, restore strategy, controller plugins and container
 * are applied, and it follows the given lifecycle when allowed to.
 */
public class SSZBusinessVideoPlayer extends BaseBusinessPlayer<PlayerConfig> {
    public final SSZBusinessPlayerConfig businessConfig;

    public SSZBusinessVideoPlayer(@NonNull Context context, @NonNull SSZBusinessPlayerConfig businessConfig) {
        // The config's tag names the player in the base class, so players built with the same tag
        // share it there.
        super(context, businessConfig.getTag());
        this.businessConfig = businessConfig;
        setLooping(businessConfig.getLoopMode());
        // Copies the data sources into a new list, so later changes to the config's list do not
        // reach the player.
        setMediaList(new ArrayList<>(businessConfig.getDataSources()));
        setStartPosition(businessConfig.getStartPosition());
        if (businessConfig.getRestoreStrategy() != null) {
            // A null restore strategy leaves the base class's own strategy in place.
            strategy = businessConfig.getRestoreStrategy();
        }
        if (!businessConfig.getComponentList().isEmpty()) {
            // The controller is created only when there are components; with an empty list, no
            // controller is set.
            setController(new PlayerController(context, businessConfig.getComponentList()));
        }
        if (businessConfig.getContainerView() instanceof FrameLayout) {
            // Container views that are not FrameLayouts are ignored, and the player gets no
            // container from the config.
            setContainer((FrameLayout) businessConfig.getContainerView());
        }
        if (businessConfig.getAllowRegisterLifecycle() && businessConfig.getLifecycle() != null) {
            // Registers only when registration is allowed and a lifecycle is supplied; if either
            // is missing, the player is not tied to any lifecycle.
            businessConfig.getLifecycle().addObserver(this);
        }
    }

    @Override
    public PlayerConfig createConfig() {
        return new PlayerConfig();
    }
}
