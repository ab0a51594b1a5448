package com.dalveren.app.biz.user.user.helper;

import com.dalveren.app.biz.user.util.tracker.userengine.TrackerCategory;
import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineTracker;
import com.dalveren.navigator.interceptor.Interceptor;
import com.dalveren.shopeenetwork.common.tcp.TcpTransaction;

import java.util.Map;

import kotlin.collections.MapsKt;

import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Hooks used to track network requests. The no-op implementation disables tracking entirely.
 */
public interface NetworkTrackingHelper {
    @NotNull
    UserEngineTracker getTracker();

    @NotNull
    TrackerCategory getUserEngine();

    @NotNull
    String getRequestLabel(@NotNull Request request);

    @NotNull
    String getResponseBodyText(@NotNull Response response);

    @NotNull
    Map<String, Object> toTrackingParams(TcpTransaction.Result responseMetadata);

    @NotNull
    Map<String, Object> toErrorParams(TcpTransaction.Failure errorInfo);

    boolean shouldTrack(@NotNull String urlPath);

    Interceptor getInterceptor();

    @NotNull
    String getStatusText(int code, Integer subCode);

    /**
     * Neutral implementation: empty strings and maps, category NONE, no interceptor, and
     * shouldTrack always false, so nothing is recorded.
     */
    public static final class NoOpNetworkTrackingHelper implements NetworkTrackingHelper {
        @NotNull
        public static final NoOpNetworkTrackingHelper instance = new NoOpNetworkTrackingHelper();

        @Override
        @NotNull
        public UserEngineTracker getTracker() {
            // Reads UserEngineTracker.state before returning the default tracker. The value itself
            // is not used.
            int state = UserEngineTracker.state;
            return UserEngineTracker.Defaults.tracker;
        }

        @Override
        @NotNull
        public TrackerCategory getUserEngine() {
            return TrackerCategory.NONE;
        }

        @Override
        @NotNull
        public String getRequestLabel(@NotNull Request request) {
            return "";
        }

        @Override
        @NotNull
        public String getResponseBodyText(@NotNull Response response) {
            return "";
        }

        @Override
        @NotNull
        public Map<String, Object> toTrackingParams(TcpTransaction.Result responseMetadata) {
            return MapsKt.emptyMap();
        }

        @Override
        @NotNull
        public Map<String, Object> toErrorParams(TcpTransaction.Failure errorInfo) {
            return MapsKt.emptyMap();
        }

        @Override
        public boolean shouldTrack(@NotNull String urlPath) {
            return false;
        }

        @Override
        public Interceptor getInterceptor() {
            // A null interceptor means no navigation interception. Callers must handle null here
            // despite the non-null hints on the other members.
            return null;
        }

        @Override
        @NotNull
        public String getStatusText(int code, Integer subCode) {
            return "";
        }
    }
}
