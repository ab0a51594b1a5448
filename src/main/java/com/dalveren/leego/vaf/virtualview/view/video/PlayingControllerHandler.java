package com.dalveren.leego.vaf.virtualview.view.video;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.EventManager;
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayingControllerHandler implements StatusListener {


    @NonNull
    protected ControllerSettings controllerSettings;

    private final List<VideoViewComponent> videos;

    private final int maxSimultaneousPlay;
    protected final WeakReference<VafContext> contextRef;
    private final WeakReference<RecyclerView> parentRVRef;

    protected PlayingController playingController;

    private final boolean isLowEndDevice;


    private View getViewAtLevel(View v, int targetLevel) {
        try {
            ViewParent viewParent = v.getParent();
            // Climbs targetLevel parents in total: the first comes from getParent above, then
            // targetLevel - 1 more. A targetLevel of 1 or less returns the direct parent.
            for (int level = targetLevel; level > 1; level--) {
                viewParent = viewParent.getParent();
            }
            return (View) viewParent;
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isBEAutoplayEnabled() {
        return true;
    }

    public boolean isUserAutoplaySettingVisible() {
        return false;
    }

    public boolean userAutoPlayingSettingValue() {
        return false;
    }

    public void setAutoPlayUserSettingInVisible(boolean activate, boolean disableDuringMedia) {

    }


    @NonNull
    public ControllerSettings createControllerSettings() {
        return new DefaultControllerSettings();
    }


    private final IEventProcessor homepageVisibleProcessor = new IEventProcessor() {
        @Override
        public boolean process(EventData eventData) {
            playingController.applyRules();
            return true;
        }
    };

    private final IEventProcessor homepageInvisibleProcessor = new IEventProcessor() {
        @Override
        public boolean process(EventData eventData) {
            playingController.release();
            return true;
        }
    };

    private final IEventProcessor pageFlipProcessor = new IEventProcessor() {
        @Override
        public boolean process(EventData eventData) {
            playingController.applyRules();

            return true;
        }
    };

    public PlayingControllerHandler(VideoViewComponent videoViewComponent, List<VideoViewComponent> videos
            , int maxSimultaneousPlay, VafContext context) {
        this(videoViewComponent, videos, maxSimultaneousPlay, context, false, null);
    }

    public PlayingControllerHandler(VideoViewComponent videoViewComponent, List<VideoViewComponent> videos
            , int maxSimultaneousPlay, VafContext context, boolean isLowEndDevice) {
        this(videoViewComponent, videos, maxSimultaneousPlay, context, isLowEndDevice, null);
    }

    public PlayingControllerHandler(VideoViewComponent videoViewComponent, List<VideoViewComponent> videos
            , int maxSimultaneousPlay, VafContext context, boolean isLowEndDevice, String mediaModuleName) {
        this.videos = videos;
        this.maxSimultaneousPlay = maxSimultaneousPlay;
        this.contextRef = new WeakReference<>(context);
        this.isLowEndDevice = isLowEndDevice;
        // The RecyclerView is resolved once, at construction, so the view must already be attached
        // inside it by then. Otherwise createPlayingController later returns null.
        this.parentRVRef = new WeakReference<>(getParentRecyclerView(videoViewComponent));
        // Called from the constructor, so an override runs before subclass fields are initialised.
        this.controllerSettings = createControllerSettings();
        // Assigned after createControllerSettings, so an override of that method still sees
        // mediaModuleName as null.
        this.mediaModuleName = mediaModuleName;
    }

    public RecyclerView getParentRecyclerView(VideoViewComponent videoViewComponent) {
        ViewParent viewParent = videoViewComponent.getView().getParent();
        while (viewParent != null) {
            if (viewParent instanceof RecyclerView) {
                return (RecyclerView) viewParent;
            }
            viewParent = viewParent.getParent();
        }
        return null;
    }

    public PlayingController createPlayingController() {
        RecyclerView recyclerView = parentRVRef.get();
        // With no RecyclerView found, or the reference already cleared, no controller is built and
        // no listeners are registered.
        if (recyclerView == null) {
            return null;
        }
        playingController = createPlayingController(recyclerView, this);
        playingController.setVideos(videos);
        playingController.setIsLowEndDevice(isLowEndDevice);
        // Low-end devices skip the user autoplay setting registration and the media module name.
        if (!isLowEndDevice) {
            UserAutoplaySettingManager.addModule(mediaModuleName, this);
            playingController.setMediaModuleName(mediaModuleName);
        }
        // Registration comes last so the event processors never see a null playingController.
        registerListeners();
        return playingController;
    }

    public PlayingController createPlayingController(RecyclerView recyclerView, StatusListener statusListener) {
        // The anonymous subclass delegates the card root and the playing limit back to this
        // handler, so subclasses can override them here.
        return new PlayingController(recyclerView, statusListener) {

            @Override
            public View getCardRoot(VideoViewComponent videoViewComponent) {
                return PlayingControllerHandler.this.getVideoRoot(videoViewComponent);
            }

            @Override
            public int getPlayingVideosLimit() {
                return PlayingControllerHandler.this.maxSimultaneousPlay;
            }
        };

    }

    public PlayingController getPlayingController() {
        return playingController;
    }

    @NonNull
    public ControllerSettings getControllerSettings() {
        return controllerSettings;
    }

    public View getVideoRoot(VideoViewComponent videoViewComponent) {
        // Passes getParentLevel() - 1 as the target, so a parent level of 3 climbs two parents
        // from the video's view.
        return getViewAtLevel(videoViewComponent.getView(), videoViewComponent.getParentLevel() - 1);

    }

    public void registerListeners() {
        VafContext context = null;
        // Without a live VafContext, nothing is registered and the controller gets no visibility
        // or page-flip events.
        if (contextRef != null) {
            context = contextRef.get();
        }
        if (context != null) {
            EventManager eventManager = context.getEventManager();
            // Visible and page-flip events re-run the controller's rules, while the invisible
            // event releases it.
            eventManager.register(8, homepageVisibleProcessor);
            eventManager.register(9, homepageInvisibleProcessor);
            eventManager.register(3, pageFlipProcessor);
        }
    }

    @Override
    public void onCallStart(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {

    }

    @Override
    public void onFirstFrameReady(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {

    }

    @Override
    public void onComplete(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {
        // A looping video sends the end event only when the native view has sendVideoEndEveryTime
        // set; a non-looping one always does. The cast assumes the ViewBase's native view is an
        // NVideoImpl.
        if (!videoInfo.loop || ((NVideoImpl) viewBase.getNativeView()).sendVideoEndEveryTime) {
            sendEvent(videoInfo, 11, context, viewBase);
        }
    }

    @Override
    public void onPause(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {
        // Pause, stop, release and completion all emit event 11, while start emits event 10.
        sendEvent(videoInfo, 11, context, viewBase);
    }

    @Override
    public void onRelease(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {
        sendEvent(videoInfo, 11, context, viewBase);

    }

    @Override
    public void onStart(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {
        sendEvent(videoInfo, 10, context, viewBase);
    }

    @Override
    public void onStop(VideoInfo videoInfo, VafContext context, ViewBase viewBase) {
        sendEvent(videoInfo, 11, context, viewBase);
    }

    public void sendEvent(VideoInfo videoInfo, int eventType, VafContext context, ViewBase viewBase) {
        sendEvent(eventType, context, viewBase);
    }

    public void sendEvent(int eventType, VafContext context, ViewBase viewBase) {
        // Each event builds its data from the VafContext and the view that raised it.
        context.getEventManager().emitEvent(eventType, EventData.obtainData(context, viewBase));
    }

    public interface ControllerSettings {

        boolean showVideoFadingEffect();
    }

    protected String mediaModuleName = null;

    public static class DefaultControllerSettings implements ControllerSettings {

        /**
         * The constructor is private, so only this class's createControllerSettings creates the
         * default.
         */
        private DefaultControllerSettings() {
        }

        @Override
        public boolean showVideoFadingEffect() {
            return false;
        }

    }

    public interface Factory {
        PlayingControllerHandler create(VideoViewComponent videoViewComponent, int maxSimultaneousPlay, List<VideoViewComponent> videos, VafContext vafContext, String mediaModuleName);
    }

    public static class DefaultFactory implements Factory {

        @Override
        public PlayingControllerHandler create(VideoViewComponent videoViewComponent, int maxSimultaneousPlay
                , List<VideoViewComponent> videos, VafContext vafContext, String mediaModuleName) {
            // mediaModuleName is not forwarded, so handlers from this factory keep a null module
            // name and are not low-end.
            return new PlayingControllerHandler(videoViewComponent, videos, maxSimultaneousPlay, vafContext);
        }
    }
}
