package com.dalveren.feeds.mediapick.rn;

import com.facebook.react.bridge.NativeModule;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rating feature's package for the app's own React Native host (the fork): its media player and media select modules.
 */
public class RatingReactPackageV2 implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MediaPlayerModuleV2(reactContext));
        modules.add(new FeedMediaSelectModuleV2(reactContext));
        return modules;
    }

    @Override
    public List<? extends ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
