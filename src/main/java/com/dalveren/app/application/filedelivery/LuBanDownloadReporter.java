package com.dalveren.app.application.filedelivery;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.filedelivery.download.FileDownloader;
import com.dalveren.app.infra.filedelivery.download.api.MetricPayload;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.custom.ICustomEvent;

import java.util.Objects;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * Reports download events to LuBan as custom event 9258, sampled at the given rate.
 */
public final class LuBanDownloadReporter implements FileDownloader.EventListener2 {

    public final double sampleRate;

    public LuBanDownloadReporter(double sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    public final void onEvent(FileDownloader.DownloadEvent downloadEvent) {
        double d = sampleRate;
        if (BuildConfig2.DEBUG) {
            String.valueOf(downloadEvent);
        }
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            // toMetrics applies the sample rate; a null payload means the event is skipped or not
            // sampled, so nothing is reported.
            MetricPayload metricPayload = downloadEvent.toMetrics(d);
            if (metricPayload == null) {
                return;
            }
            ICustomEvent newEvent = LuBanSDK.customEvent().newEvent(9258);
            ICustomEvent iCustomEvent = null;
            // Each builder step may return null, and the chain stops at the first null without
            // reporting.
            if (newEvent != null) {
                iCustomEvent = newEvent.putDimensions(metricPayload.names);
            }
            if (iCustomEvent != null) {
                iCustomEvent = iCustomEvent.putValues(metricPayload.values);
            }
            if (iCustomEvent != null) {
                iCustomEvent.reportImmediately();
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure && BuildConfig2.DEBUG) {
            Objects.toString(downloadEvent);
        }
    }
}
