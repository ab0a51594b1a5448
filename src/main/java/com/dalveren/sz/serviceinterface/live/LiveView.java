package com.dalveren.sz.serviceinterface.live;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dalveren.sz.serviceinterface.data.LiveConfig;
import com.dalveren.sz.serviceinterface.video.VideoPlayerController;

import java.util.List;

/**
 * Contract for an embeddable live view that can be shown inline, full screen or as a floating
 * window and is driven from a React host.
 */
public interface LiveView {
    boolean isPlaying();

    void setVisible(Boolean visible);

    void setOrientation(int orientation);

    void start(Context context, LiveConfig config);

    void open(Context context, LiveConfig config, boolean showFullScreen);

    /**
     * One live view may serve several React views, so it reports every tag it is bound to.
     */
    List<Integer> getReactTags();

    void showFloat(Context context, LiveConfig config);

    void bindWindow(Context context, LiveConfig config);

    void toggleSkipSFVLifecycle(boolean isChangeLifecycle);

    /**
     * Attaches the view's fragment into the container resId using the given fragment manager, at
     * the given position.
     */
    void attachFragment(FragmentManager fragmentManager, int resId, int position);

    void setGeneralParams(String generalParams);

    View getView();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The duration is given in seconds.
     */
    void setCleanModeDuration(long second);

    void setBottomMargin(int value);

    void setTopMargin(int value);

    void stop();

    /**
     * After release the view is not expected to be started again.
     */
    void release();

    boolean isShowing();

    void setVideoNativeContainer(VideoPlayerController videoPlayerController);

    void setMuted(boolean isMuted);
}
