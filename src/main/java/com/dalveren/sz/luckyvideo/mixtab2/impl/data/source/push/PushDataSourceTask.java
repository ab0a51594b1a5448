package com.dalveren.sz.luckyvideo.mixtab2.impl.data.source.push;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.sdk.event.BaseEvent;
import com.dalveren.sdk.event.JsonEvent;
import com.dalveren.sz.bizcommon.logger.BizLogger;
import com.dalveren.sz.luckyvideo.common.utils.ThreadPools;
import com.dalveren.sz.luckyvideo.mixtab2.protocol.common.MixTabLogger;
import com.dalveren.sz.luckyvideo.mixtab2.push.PushPreloadHandler;
import com.dalveren.sz.luckyvideo.mixtab2.push.PushResultHandler;

import java.net.URLDecoder;
import java.util.concurrent.FutureTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.t;
import kotlin.text.d0;

/**
 * Parses the video id out of a push event's "apprl" link, fetches its data on the PushDataSource
 * pool, and hands a non-null result to the result and preload handlers.
 */
public final class PushDataSourceTask implements Function0 {
    public final BaseEvent event;

    public PushDataSourceTask(BaseEvent event) {
        this.event = event;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            BaseEvent event = this.event;
            PushEventParser parser = PushEventParser.INSTANCE;
            String videoId;
            if (event != null) {
                String encodedId;
                try {
                    // Consumed, unsupported or non-JSON events give an empty id, which ends the
                    // task below.
                    if (!parser.isConsumed(event) && parser.isSupported(event) && (event instanceof JsonEvent)) {
                        JsonObject data = ((JsonEvent) event).data;
                        JsonElement appRl;
                        String url;
                        if (data != null && (appRl = data.get("apprl")) != null) {
                            url = appRl.getAsString();
                        } else {
                            url = null;
                        }
                        String key = "videoId=";
                        // Key order is videoId=, then landingPostId=, then landingVideoId= as the
                        // fallback; a null url keeps videoId=.
                        if (url != null && !d0.M(url, "videoId=", false)) {
                            key = "landingPostId=";
                            if (!d0.M(url, "landingPostId=", false)) {
                                key = "landingVideoId=";
                            }
                        }
                        encodedId = parser.parseId(url, key);
                    } else {
                        encodedId = "";
                    }
                } catch (Exception e) {
                    BizLogger.error(e, "id parse error");
                    encodedId = "";
                }
                try {
                    // The id may be URL-encoded; if decoding throws, the raw id is used as is.
                    videoId = URLDecoder.decode(encodedId, "UTF-8");
                } catch (Exception e2) {
                    BizLogger.error(e2, "encoderId: " + encodedId);
                    videoId = encodedId;
                }
                MixTabLogger.info("PushEventParse", "preProcessParam encoderId: " + encodedId + " videoId:" + videoId);
            } else {
                videoId = "";
            }
            // No id means no fetch, so pushFuture is left untouched.
            if (videoId == null || videoId.length() == 0) {
                return Unit.INSTANCE;
            }
            MixTabLogger.info("PushDataSource", "pushId " + videoId);
            // pushFuture is published before it runs so other code can wait on the same fetch.
            PushDataSource.pushFuture = new FutureTask<>(new PushCacheTask(videoId));
            ThreadPools.getExecutor("PushDataSource").execute(PushDataSource.pushFuture);
            FutureTask<JsonObject> futureTask = PushDataSource.pushFuture;
            if (futureTask != null) {
                // Blocks the calling thread until PushCacheTask finishes; checked exceptions from
                // get() escape through rethrow.
                JsonObject json = futureTask.get();
                if (json != null) {
                    Object result;
                    // Handler failures are logged and never propagate, so one failing handler does
                    // not fail the task; the preload handler is skipped if the result handler
                    // throws.
                    try {
                        kotlin.s.a companion = kotlin.s.b;
                        PushResultHandler.INSTANCE.handle(json, videoId);
                        PushPreloadHandler.INSTANCE.handle(json, videoId);
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        kotlin.s.a companion = kotlin.s.b;
                        result = t.a(th);
                    }
                    Throwable error = kotlin.s.b(result);
                    if (error != null) {
                        BizLogger.error(error, "");
                    }
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable th4) {
            throw rethrow(th4);
        }
    }

    // Lets checked exceptions from FutureTask.get() pass through invoke() unchanged
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
