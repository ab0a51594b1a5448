package com.dalveren.leego;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.dalveren.leego.adapter.navigator.NavPage;
import com.dalveren.leego.context.DREContext;
import com.dalveren.leego.context.DREEngine;
import com.dalveren.leego.js.core.engine.JSValue;
import com.dalveren.leego.packagemanager.DREAssetManager;
import com.dalveren.leego.pool.DREEnginePool;

/**
 * Stand-in for the DRE (leego) renderer's activity delegate, an outside rendering engine that is
 * not rebuilt here. It reads the page model from its host's intent, keeps the page's lifecycle
 * state, and renders by taking an engine for the page's module from the pool: a page whose module
 * has an asset is rendered (no JS runs), any other fails; the host hears the outcome on the main
 * thread.
 */
public class DREActivityDelegate {
    private static long nextPageId = 1;

    private final DRERenderHost host;
    /** The page model, read from the host's intent by initData. */
    public NavPage page;
    /** The last lifecycle call: start, resume, pause, stop or destroy. */
    public volatile String state = "";
    private volatile DREContext context;

    public DREActivityDelegate() {
        this(null);
    }

    public DREActivityDelegate(DRERenderHost host) {
        this.host = host;
    }

    public void initData() {
        page = (NavPage) host.getHostIntent().getSerializableExtra("PAGE_MODEL");
    }

    /** Renders the page: called by the host off the main thread. */
    public void render() {
        NavPage current = page;
        DREEngine engine = DREEnginePool.INSTANCE.acquire(current.getModuleName());
        long pageId;
        synchronized (DREActivityDelegate.class) {
            pageId = current.getPageId() != 0 ? current.getPageId() : nextPageId++;
        }
        DREContext made = new DREContext(host.getHostContext(), engine, pageId);
        context = made;
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> host.initDRERegister(made));
        if (DREAssetManager.fetchAsset(current.getModuleName()) != null) {
            engine.render(current);
            main.post(() -> host.onPageRenderSucceed(made, new JSValue()));
        } else {
            Exception e = new Exception("no asset for module " + current.getModuleName());
            main.post(() -> host.onPageRenderFailed(e));
        }
    }

    public DREContext getDREContext() {
        return context;
    }

    public long getDREPageId() {
        DREContext c = context;
        return c == null ? 0 : c.getPageId();
    }

    public void onStart() {
        state = "start";
    }

    public void onResume() {
        state = "resume";
    }

    public void onPause() {
        state = "pause";
    }

    public void onStop() {
        state = "stop";
    }

    public void onDestroy() {
        state = "destroy";
    }

    public void appActive() {
    }

    public void appEnterBackground() {
    }

    public void onAppInForeground() {
    }

    public void onAppInBackground() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onTouchEvent(MotionEvent event) {
    }
}
