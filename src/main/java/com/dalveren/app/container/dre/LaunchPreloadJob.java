/*
 * Shaped as a coroutine body (scope and continuation in, result out), but invoke never suspends.
 * It runs every bundle's update on the calling thread, one after another, in list order, and
 * returns Unit.
 */
package com.dalveren.app.container.dre;

import com.dalveren.app.container.dre.packagemanager.AssetUpdateTask;
import com.dalveren.leego.packagemanager.DREAssetManager;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The launch preload, started once the launch images are collected: updates each bundle of the
 * CCMS asset list that DreInit gave the DRE asset manager to its latest assets.
 */
public final class LaunchPreloadJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public LaunchPreloadJob(Continuation<?> completion) {
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        List<String> bundles = DREAssetManager.ccmsAssetList;
        // A null list does nothing, and an empty one does the same.
        if (bundles != null) {
            for (String bundleId : bundles) {
                new AssetUpdateTask(bundleId).run();
            }
        }
        return Unit.INSTANCE;
    }
}
