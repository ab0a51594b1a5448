package com.dalveren.feeds.mediapick.rn;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.feeds.mediapick.RatingSupportHolder;
import com.dalveren.feeds.mediapick.logger.MediaLogger;
import com.dalveren.feeds.mediapick.util.FeedReportLogger;
import com.dalveren.feeds.mediapick.util.LocalAudioManager;

@ReactModule(name = MediaPlayerModule.NAME)
public class MediaPlayerModule extends ReactContextBaseJavaModule {
    static final String TAG = "MediaPlayerModule";
    static final String NAME = "MediaPlayerModule";

    LocalAudioManager mLocalAudioManager = null;

    public MediaPlayerModule(ReactApplicationContext context) {
        super(context);
        RatingSupportHolder.setAppContext(context);
    }

    private LocalAudioManager getLocalAudioManager() {
        if(mLocalAudioManager == null) {
            mLocalAudioManager = new LocalAudioManager(RatingSupportHolder.getInstance().instance);
        }

        return mLocalAudioManager;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void focusGain(Promise promise) {
        MediaLogger.log(TAG, "focusGain");
        try {
            promise.resolve(getLocalAudioManager().requestAudioFocus());
        } catch (Exception e) {
            FeedReportLogger.log(TAG,"focusGain exception: " + e.getMessage());
            promise.reject(TAG, e);
        }
    }

    @ReactMethod
    public void focusLoss(Promise promise) {
        MediaLogger.log(TAG, "focusLoss");
        try {
            getLocalAudioManager().abandonAudioFocus();
            promise.resolve(null);
        } catch (Exception e) {
            FeedReportLogger.log(TAG,"focusLoss exception: " + e.getMessage());
            promise.reject(TAG, e);
        }
    }
}
