package com.dalveren.sz.luckyvideo.mixtab2.impl.view.player;

import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.sz.bizcommon.mixtab.firstscreen.FirstScreenDto;
import com.dalveren.sz.bizcommon.mixtab.firstscreen.FirstScreenPlayer;
import com.dalveren.sz.luckyvideo.mixtab2.protocol.common.MixTabLogger;
import com.dalveren.sz.luckyvideo.mixtab2.protocol.data.repo.FirstScreenListener;

/**
 * Builds and preloads a player in the background; cached data is ignored here.
 */
public final class PreloadCallback implements FirstScreenListener {

    public final FirstPlayerController controller;

    public PreloadCallback(FirstPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onCacheLoaded(FirstScreenDto firstScreenDto) {
    }

    @Override
    public void onSuccess(FirstScreenDto firstScreenDto) {
        FirstPlayerController hVar = this.controller;
        try {
            MixTabLogger.info("FirstPlayerController", "preloadPlayer getPreloadVM success cancel=" + hVar.cancelled);
            // A cancelled controller gets no player; createPlayer here overwrites firstPlayer
            // without releasing an earlier one.
            if (!hVar.cancelled) {
                hVar.firstPlayer = FirstPlayerController.createPlayer(hVar, firstScreenDto);
                FirstScreenPlayer bVar = hVar.firstPlayer;
                if (bVar != null) {
                    bVar.init(hVar.parentContext);
                }
                FirstScreenPlayer bVar2 = hVar.firstPlayer;
                if (bVar2 != null) {
                    bVar2.bindData(firstScreenDto);
                }
                FirstScreenPlayer bVar3 = hVar.firstPlayer;
                if (bVar3 != null) {
                    bVar3.preload();
                }
            }
        } catch (Throwable th) {
            BizLogger.error(th, "preloadPlayer getPreloadVM onSuccess");
        }
    }
}
