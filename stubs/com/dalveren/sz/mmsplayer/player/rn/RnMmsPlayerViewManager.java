package com.dalveren.sz.mmsplayer.player.rn;

import androidx.annotation.NonNull;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.shopee.react.uimanager.SimpleViewManager;

/**
 * Stand-in for the media player SDK's React Native view manager (the SDK is not served): it makes
 * the player views that the player module ("SSZMMSPlayerViewModule") drives by their tag, each
 * playing the video of its "source" prop.
 */
public class RnMmsPlayerViewManager extends SimpleViewManager<RnMmsPlayerViewWrapper> {
    public static final String NAME = "SSZMMSPlayerView";
    /** The views play with ExoPlayer. */
    public static final int SDK_TYPE_EXOPLAYER = 1;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    public RnMmsPlayerViewWrapper createViewInstance(@NonNull ThemedReactContext context) {
        return new RnMmsPlayerViewWrapper(context, SDK_TYPE_EXOPLAYER, 0);
    }

    @ReactProp(name = "source")
    public void setSource(RnMmsPlayerViewWrapper view, String source) {
        view.setSource(source);
    }

    @Override
    public void onDropViewInstance(@NonNull RnMmsPlayerViewWrapper view) {
        super.onDropViewInstance(view);
        view.destroy();
    }
}
