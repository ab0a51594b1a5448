/*
 * Captures logging monitor events in a test by installing itself as LoggingRegistry.monitor from
 * construction until close. Only report(MonitorEvent) records anything; the other reporting
 * methods accept their input and drop it. Instances nest when closed in reverse order, since each
 * one restores the monitor that was current when it was made.
 */
package com.dalveren.app.apm;

import com.dalveren.logging.LoggingRegistry;
import com.dalveren.logging.api.monitor.MonitorContainerType;
import com.dalveren.logging.api.monitor.MonitorEvent;
import com.dalveren.logging.api.monitor.MonitorReporter;
import com.dalveren.logging.api.monitor.NetworkProtocol;
import com.dalveren.logging.api.monitor.ReportResult;
import com.dalveren.logging.api.monitor.RuntimeType;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.Function;

/**
 * The logging channel's monitor in a test: made, it takes {@code LoggingRegistry.monitor}'s place, records
 * each event and answers with {@link #answer} (ENQUEUED unless the test sets another); {@link #close}
 * puts the previous monitor back.
 */
public final class RecordingMonitor implements MonitorReporter, AutoCloseable {
    public final BlockingQueue<MonitorEvent> events = new LinkedBlockingQueue<>();
    /**
     * A test can swap this, for example to return a failure result; volatile, so a reporting
     * thread sees the change on its next call.
     */
    public volatile Function<MonitorEvent, ReportResult> answer = event -> ReportResult.ENQUEUED;
    /**
     * A field initializer runs before the constructor body, so this holds the monitor that was in
     * place before this one took over.
     */
    private final MonitorReporter previous = LoggingRegistry.monitor;

    public RecordingMonitor() {
        LoggingRegistry.monitor = this;
    }

    public ReportResult report(MonitorEvent event) {
        // The event is queued before answer runs, so it is recorded even if answer throws.
        events.add(event);
        return answer.apply(event);
    }

    public void reportMonitor(MonitorContainerType type, String value, Map<String, String> tags) { }
    public void reportRuntime(RuntimeType runtime, String value, Map<String, String> tags) { }
    public void reportNetwork(NetworkProtocol protocol, String host, String value, Map<String, String> tags) { }
    public void mtBizReport(String tag, String value, String extra, Throwable exception, Map<String, String> params) { }

    @Override
    public void close() {
        LoggingRegistry.monitor = previous;
    }
}
