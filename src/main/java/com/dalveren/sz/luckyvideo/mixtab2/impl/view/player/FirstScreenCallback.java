package com.dalveren.sz.luckyvideo.mixtab2.impl.view.player;

import android.view.ViewGroup;

import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.sz.bizcommon.mixtab.firstscreen.FirstScreenDto;
import com.dalveren.sz.bizcommon.mixtab.firstscreen.FirstScreenPlayer;
import com.dalveren.sz.bizcommon.mixtab.firstscreen.PlayerFactory;
import com.dalveren.sz.bizcommon.tracker.DefaultTabTracker;
import com.dalveren.sz.luckyvideo.mixtab2.protocol.data.repo.FirstScreenListener;
import com.dalveren.sz.luckyvideo.mixtab2.protocol.data.repo.RequestResultCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Binds first-screen data to the controller's player and then reports the player, or null, to the
 * callback.
 */
public final class FirstScreenCallback implements FirstScreenListener {

    public final FirstPlayerController controller;
    public final PlayerFactory playerFactory;
    public final ViewGroup container;
    public final Function3<FirstScreenPlayer, FirstScreenDto, RequestResultCallback, Unit> callback;

    public FirstScreenCallback(FirstPlayerController controller, PlayerFactory playerFactory, ViewGroup viewGroup, Function3<? super FirstScreenPlayer, ? super FirstScreenDto, ? super RequestResultCallback, Unit> nVar) {
        this.controller = controller;
        this.playerFactory = playerFactory;
        this.container = viewGroup;
        this.callback = (Function3<FirstScreenPlayer, FirstScreenDto, RequestResultCallback, Unit>) nVar;
    }

    @Override
    public void onCacheLoaded(FirstScreenDto firstScreenDto) {
        Function3<FirstScreenPlayer, FirstScreenDto, RequestResultCallback, Unit> nVar = this.callback;
        if (nVar != null) {
            // Cached data arrives before any player exists, so the callback gets a null player.
            nVar.invoke(null, firstScreenDto, this.controller.requestResultCallback);
        }
    }

    @Override
    public void onSuccess(FirstScreenDto firstScreenDto) {
        FirstPlayerController hVar = this.controller;
        try {
            FirstScreenPlayer bVar = hVar.firstPlayer;
            // A player that cannot take this data is released before a new one replaces it, so two
            // players are never live at once.
            if (!(bVar != null && bVar.canReuse(firstScreenDto))) {
                FirstScreenPlayer bVar2 = hVar.firstPlayer;
                if (bVar2 != null) {
                    bVar2.release();
                }
                FirstScreenPlayer bVar3 = FirstPlayerController.createPlayer(hVar, firstScreenDto);
                hVar.firstPlayer = bVar3;
                if (bVar3 != null) {
                    bVar3.init(hVar.parentContext);
                }
            }
            // Tracking errors are caught separately so they cannot stop binding and attaching.
            try {
                DefaultTabTracker defaultTabTracker = DefaultTabTracker.INSTANCE;
                defaultTabTracker.record(firstScreenDto.isRequestBE(), "isRequestBE");
                defaultTabTracker.record(firstScreenDto.isFromDiskCache(), "isFromDiskCache");
                defaultTabTracker.record(firstScreenDto.isReCreateHomepage(), "isReCreateHomepage");
                defaultTabTracker.record(firstScreenDto.getCachedAgeMs(), "cachedAgeMs");
            } catch (Throwable th) {
                BizLogger.error(th, "attachToNativeTab reportDefaultLiveTabInfo!!!");
            }
            // Order matters: data is bound, then the factory set, then the view attached to the
            // container.
            FirstScreenPlayer bVar4 = hVar.firstPlayer;
            if (bVar4 != null) {
                bVar4.bindData(firstScreenDto);
            }
            FirstScreenPlayer bVar5 = hVar.firstPlayer;
            if (bVar5 != null) {
                bVar5.setPlayerFactory(this.playerFactory);
            }
            FirstScreenPlayer bVar6 = hVar.firstPlayer;
            if (bVar6 != null) {
                bVar6.attachTo(this.container, "native");
            }
        } catch (Throwable th2) {
            BizLogger.error(th2, "getFirstPlayerVM onSuccess playerView error");
            hVar.firstPlayer = null;
        }
        Function3<FirstScreenPlayer, FirstScreenDto, RequestResultCallback, Unit> nVar = this.callback;
        if (nVar != null) {
            FirstScreenPlayer bVar7 = hVar.firstPlayer;
            nVar.invoke(bVar7, firstScreenDto, hVar.requestResultCallback);
        }
    }
}
