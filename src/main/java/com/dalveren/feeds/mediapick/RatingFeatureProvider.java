package com.dalveren.feeds.mediapick;

import android.app.Application;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.dalveren.base.BaseFeatureProvider;
import com.dalveren.base.app.AppLifecycleListener;
import com.dalveren.base.react.ReactPackageProvider;
import com.dalveren.base.react.ReactPackageProviderV2;
import com.dalveren.core.context.CoreContext;
import com.dalveren.feeds.mediapick.helper.RatingHelper;
import com.dalveren.feeds.mediapick.logger.MediaLogger;
import com.dalveren.feeds.mediapick.rn.RatingReactPackage;
import com.dalveren.feeds.mediapick.rn.RatingReactPackageV2;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RatingFeatureProvider extends BaseFeatureProvider
        implements ReactPackageProvider, ReactPackageProviderV2, AppLifecycleListener {

    @Override
    public void init(Application application) {
        super.init(application);

        CoreContext coreContext = getPluginContext();
        synchronized (RatingSupportHolder.class) {
            // Populate the static field first, then initialize the instance
            if (RatingSupportHolder.pluginContext == null) {
                RatingSupportHolder.pluginContext = coreContext;
            }
            RatingSupportHolder.getOrCreateInstance(application);
        }
    }

    @Override
    public void onHomePageRendered() {
    }

    @Override
    public void onPerformHeavyInitializationTask() {
    }

    @Override
    public void onPostLaunchTask() {
        MediaLogger.log("RatingFeatureProvider", "onPostLaunchTask");
        try {
            RatingHelper.runPostLaunchTask();
        } catch (Throwable e) {
            MediaLogger.log("RatingFeatureProvider", "onPostLaunchTask exception");
        }
    }

    @Override
    public void onWarmUpHeavyObjects() {
    }

    @Override
    public void onAppInForeground() {
    }

    @Override
    public void onAppInBackground() {
    }

    @NotNull
    @Override
    public List<ReactPackage> provideReactPackages() {
        ArrayList<ReactPackage> packages = new ArrayList<>();
        packages.add(new RatingReactPackage());
        return packages;
    }

    @NonNull
    @Override
    public List<com.facebook.shopee.react.ReactPackage> provideReactPackagesV2() {
        ArrayList<com.facebook.shopee.react.ReactPackage> packages = new ArrayList<>();
        packages.add(new RatingReactPackageV2());
        return packages;
    }
}
