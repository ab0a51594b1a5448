package com.dalveren.app.infra.filedelivery.download;

import com.dalveren.app.infra.filedelivery.download.api.DownloadEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Adapts a telemetry event into a FileDownloader.DownloadEvent and forwards it to the listener, so
 * the listener never sees the api type.
 */
public final class DownloadRequestAdapter implements Function1<DownloadEvent, Unit> {

    public final FileDownloader.EventListener2 consumer;

    public DownloadRequestAdapter(FileDownloader.EventListener2 consumer) {

        this.consumer = consumer;

    }

    @Override
    public final Unit invoke(DownloadEvent value) {
        // The cast throws ClassCastException if anything other than a DownloadTelemetryEvent is
        // passed in.
        DownloadEvent source = value;
        FileDownloader.DownloadEvent event = new FileDownloader.DownloadEvent(
                source.getName(),
                source.getResult(),
                source.getNamespace(),
                source.getTaskId(),
                source.getFileName(),
                source.getUrl(),
                source.getDurationMs(),
                source.getBytes(),
                source.getFields()
        );
        consumer.onEvent(event);
        return Unit.INSTANCE;
    }

}
