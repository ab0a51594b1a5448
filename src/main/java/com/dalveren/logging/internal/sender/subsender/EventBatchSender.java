package com.dalveren.logging.internal.sender.subsender;

import com.google.protobuf.InvalidProtocolBufferException;
import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.api.ApiConfig;
import com.dalveren.logging.data.LogStorageHolder;
import com.dalveren.logging.internal.cache.CacheEntry;
import com.dalveren.logging.internal.sender.IncreaseBackoffTask;
import com.dalveren.logging.internal.sender.Sender;
import com.dalveren.logging.internal.strategy.EventStrategy;
import com.dalveren.logging.model.LogBatchOuterClass;
import com.dalveren.logging.monitor.LogMonitor;
import com.dalveren.logging.thread.LogExecutors;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

/**
 * Sends cached events of the listed types as one LogBatch; ids queued in shouldDeleteSet are
 * removed from storage by delete().
 */
public final class EventBatchSender implements Sender<byte[]> {
    @NotNull
    public final EventStrategy strategy;

    @NotNull
    public final List<Integer> eventTypes;

    @NotNull
    public final HashSet<Long> shouldDeleteSet;

    @NotNull
    public final String endPoint;

    public EventBatchSender(@NotNull EventStrategy strategy, @NotNull List<Integer> eventTypes) {
        this.strategy = strategy;
        this.eventTypes = eventTypes;
        this.shouldDeleteSet = new HashSet();
        this.endPoint = LoggingRegistry.logger.getEndpoint();
    }

    @Override
    @NotNull
    public List<Integer> getEventTypes() {
        return this.eventTypes;
    }

    /**
     * Returns null when no entry could be added, which handleData treats as a batch to skip rather
     * than send.
     */
    public byte[] buildPayload(@NotNull List<CacheEntry> list) throws InvalidProtocolBufferException {
        LogBatchOuterClass.LogBatch.Builder batchBuilder = LogBatchOuterClass.LogBatch.newBuilder();
        ArrayList data = new ArrayList();

        // This pass only parses and discards its result, so a malformed entry throws here and
        // fails the whole build before any entry is added.
        if (LoggingRegistry.enabled) {
            // In debug mode every cached entry is parsed as a Data message
            for (CacheEntry entry: list) {
                long id = entry.id;
                byte[] bytes = entry.data;
                int length = bytes.length;
                Objects.toString(LogBatchOuterClass.Data.parseFrom(bytes));
            }
        }

        for (CacheEntry entry: list) {
            // An entry that throws here is dropped silently, so the batch can hold fewer items
            // than the list passed in.
            try {
                data.add(LogBatchOuterClass.Data.parseFrom(entry.data));
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }

        if (data.isEmpty()) return null;
        batchBuilder.addAllData(data);
        return batchBuilder.build().toByteArray();

    }


    @Override
    public void delete() {
        // The set is cleared only when storage reports at least one deletion, so ids stay queued
        // for another try after a zero count.
        if (!getShouldDeleteSet().isEmpty()) {
            int deleteCount = LogStorageHolder.INSTANCE.deleteEvents(getShouldDeleteSet());
            if (deleteCount != 0) {
                getShouldDeleteSet().clear();
            }
        }
    }

    @Override
    public Pair generateRequestBodyAndHeader(Object payload) {
        byte[] eventPayload = (byte[]) payload;
        // The body is the raw protobuf bytes; the pair carries no extra header.
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), eventPayload);
        return new Pair(body, null);
    }

    @Override
    @NotNull
    public String getEndPoint() {
        return endPoint;
    }

    @Override
    @NotNull
    public HashSet<Long> getShouldDeleteSet() {
        return shouldDeleteSet;
    }

    @Override
    @NotNull
    public EventStrategy getStrategy() {
        return strategy;
    }

    @Override
    public void handleData() {
        // If strategy were null, building this message would itself throw on strategy.type.
        if (strategy == null || !strategy.shouldUpload) {
            LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
            if (monitor != null) {
                monitor.info("LoggingSDK handleData strategy == null || !strategy.shouldUpload type: " + strategy.type);
            }
            return;
        }

        if (endPoint.isEmpty()) {
            LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
            if (monitor != null) {
                monitor.info("LoggingSDK handleData endPoint.isEmpty() type: " + strategy.type);
            }
            return;
        }

        // Starts empty so the catch block can report a size even when loading pending events
        // failed.
        List<CacheEntry> pendingEvents = EmptyList.INSTANCE;
        LogStorageHolder storage = LogStorageHolder.INSTANCE;
        try {
            // Every path after this check, including early returns, reaches the finally block and
            // releases storage.
            if (!storage.isAvailable()) return;
            pendingEvents = Sender.INSTANCE.getPendingEvents(this);
            if (pendingEvents.isEmpty()) return;

            byte[] payload = this.buildPayload(pendingEvents);
            // Entries that produced no payload are skipped, so the same unusable entries are not
            // loaded again on every pass.
            if (payload == null) {
                Sender.INSTANCE.skipEvents(this, pendingEvents);
                return;
            }
            String sessionId = Sender.INSTANCE.buildSessionHeader(this, pendingEvents);

            if (LoggingRegistry.logger.getTrackingConfig() != null) {
                ApiConfig apiConfig = LoggingRegistry.logger.getTrackingConfig();
                if (apiConfig != null) {
                    apiConfig.onStartSendEvents("endpoint: " + this.endPoint, pendingEvents);
                }
            }

            Response response = Sender.INSTANCE.send(this, payload, sessionId);
            if (!response.isSuccessful()) {
                // A 429 marks the events as sent like a success, so they are not resent; other
                // failures leave them pending and raise the backoff.
                if (response.code() == 429) {
                    // too many requests
                    Sender.INSTANCE.markSent(this, pendingEvents);

                    LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
                    if (monitor != null) {
                        monitor.info("LoggingSDK response error 429 Too Many Requests type: " + strategy.type);
                    }
                } else {
                    LogExecutors.INSTANCE.getIO().submit(new IncreaseBackoffTask(this));

                    LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
                    if (monitor != null) {
                        monitor.info("LoggingSDK response failed: code: " + response.code() + " type: " + strategy.type);
                    }
                }
            } else {
                Sender.INSTANCE.markSent(this, pendingEvents);
                int size = pendingEvents.size();
                String type = strategy.type;
            }
        } catch (Exception e) {
            // Any failure in loading, building or sending ends here with the events handed to
            // onError.
            Sender.INSTANCE.onError(this, pendingEvents, e);

            LogMonitor monitor = LoggingRegistry.logger.getMonitorConfig();
            if (monitor != null) {
                monitor.info("LoggingSDK response exception: size: " + pendingEvents.size() + " type: " + strategy.type);
            }
        } finally {
            storage.release();
        }
    }
}
