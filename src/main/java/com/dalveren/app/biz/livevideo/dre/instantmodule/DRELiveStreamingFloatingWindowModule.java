package com.dalveren.app.biz.livevideo.dre.instantmodule;

import android.os.Bundle;

import com.dalveren.leego.annotation.InstantModuleComponent;
import com.dalveren.leego.js.core.engine.binding.DREPromise;
import com.dalveren.leego.js.core.instantmodule.DRELiveStreamingFloatingWindowSpec;
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext;
import com.dalveren.sz.serviceinterface.ILiveServiceListener;
import com.dalveren.sz.serviceinterface.LiveFloatingWindowService;

@InstantModuleComponent("DRELiveStreamingFloatingWindow")
public class DRELiveStreamingFloatingWindowModule extends DRELiveStreamingFloatingWindowSpec {
    public static final String MODULE_NAME = "DRELiveStreamingFloatingWindow";
    private static final String TAG = "DREFloatingWindow";

    public DRELiveStreamingFloatingWindowModule(InstantModuleContext coreContext) {
        super(coreContext);
    }

    @Override
    public void show(double streamId, String params, DREPromise promise) {
        // The JS side passes numbers as doubles; the cast drops any fraction, and values outside
        // the int range are clamped by Java's narrowing rules.
        int streamIdInt = (int) streamId;
        try {
            // The promise resolves through ResultCallback, not when the window closes; close and
            // enter events go to JS through DREEventEmitter.
            LiveFloatingWindowService.showLiveFloatingWindow(streamIdInt, params,new ILiveServiceListener.FloatingWindowListener() {
                @Override
                public void onClose(int i, String data) {
                    try {
                        // Errors while emitting the close event are ignored so the native callback
                        // never throws.
                        DRELiveStreamingFloatingWindowModule.this.coreContext.callJsFunction("DREEventEmitter","emit","onCloseLiveStreamingFloatingWindow",data);
                    }catch (Throwable ignored){

                    }
                }

                @Override
                public void onInfo(String s) {

                }

                @Override
                public void onEnterLiveRoom(int i, String s) {
                    // This emit has no try block, so an exception here propagates into the caller
                    // of onEnterLiveRoom.
                    DRELiveStreamingFloatingWindowModule.this.coreContext.callJsFunction("DREEventEmitter","emit","onEnterLiveRoom",s);
                }

                @Override
                public void onPlayEvent(int i, Bundle bundle) {

                }

                @Override
                public void onPlayException(int i, Bundle bundle) {

                }
            }, new ILiveServiceListener.ResultCallback() {
                @Override
                public void onResult(String data) {
                    if(promise != null){
                        promise.resolve(data);
                    }
                }
            });
        }catch (Throwable e){
            if(promise != null){
                promise.reject(e);
            }
        }
    }

    @Override
    public void close(double roomId, String params, DREPromise promise) {
        // Truncated to int the same way as the stream id in show.
        int roomIdInt = (int) roomId;
        try {
            LiveFloatingWindowService.closeLiveFloatingWindow(roomIdInt, params ,new ILiveServiceListener.ResultCallback() {
                @Override
                public void onResult(String data) {
                    if (promise != null) {
                        promise.resolve(data);
                    }
                }
            });
        }catch (Throwable e){
            if(promise != null){
                promise.reject(e);
            }
        }
    }

    /**
     * Lifecycle notices are tagged with the "dre" source and any error is ignored.
     */
    @Override
    public void pageOnWillAppear(double streamId) {
        try {
            LiveFloatingWindowService.pageOnWillAppear((int)streamId,"dre");
        }catch (Throwable e){
        }
    }

    @Override
    public void pageOnDisappear(double streamId) {
        try {
            LiveFloatingWindowService.pageOnDisappear((int)streamId,"dre");
        }catch (Throwable e){
        }
    }


}
