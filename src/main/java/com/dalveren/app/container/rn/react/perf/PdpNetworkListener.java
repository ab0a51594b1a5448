package com.dalveren.app.container.rn.react.perf;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.network.RNNetworkResultListen;
import com.dalveren.app.application.lifecycle.AppLifecycleHelper;
import com.dalveren.app.infra.utils.LockedServiceKey;
import com.dalveren.app.infra.utils.TaskExecutorProvider;
import com.dalveren.threadpool.ThreadPoolTask;
import com.dalveren.threadpool.ThreadPoolType;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Listens to React Native network results and hands product detail responses to PerfReporter for
 * parsing.
 */
public final class PdpNetworkListener implements RNNetworkResultListen.NetworkResultListener {

    @Override public void onNetworkResult(final int requestId,
                                          final Request request,
                                          final Response response,
                                          final WritableMap result) {

        // All three values are required; a missing response or result ignores the event.
        if (request != null && response != null && result != null) {
            PerfReporter reporter = PerfReporter.INSTANCE;
            if (PerfReporter.enabled) {
                String url = request.url().toString();
                // Substring match, so any URL containing the product detail path, with query
                // strings or hosts, is handled.
                if (kotlin.text.d0.O(url, "/api/v4/pdp/get", false, 2, null)) {
                    Object extracted;
                    try {
                        extracted = reporter.extractPdpJson(result, response);
                    } catch (Throwable exception) {
                        extracted = kotlin.t.a(exception);
                    }

                    // Extraction failure yields null and skips parsing rather than throwing into
                    // the network callback.
                    String pdpJson = (String) (extracted instanceof kotlin.s.b ? null : extracted);
                    AppLifecycleHelper.getInstance();
                    // enabled is read again because it may have changed while the body was being
                    // extracted.
                    if (pdpJson != null && PerfReporter.enabled) {
                        PdpJsonParseTask pdpJsonTask = new PdpJsonParseTask(pdpJson);
                        LockedServiceKey executor = TaskExecutorProvider.get();
                        if (executor != null) {
                            // Parsing runs on an IO pool; with no executor or task available the
                            // response is silently dropped.
                            ThreadPoolTask task = executor.create(ThreadPoolType.IO);
                            if (task != null) {
                                task.runnable = new ParseTaskRunnable(pdpJsonTask);
                                task.execute();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override public void onNetworkResult(final int requestId,
                                          final Request request,
                                          final Response response,
                                          final String result) {
        // The response may be null here; only the request and body string are passed on.
        if (request != null && result != null) {
            PerfReporter.handleBody(PerfReporter.INSTANCE, request, result);
        }
    }
}
