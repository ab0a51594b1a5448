package com.dalveren.live.livewrapper.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.live.livewrapper.LiveServiceLocator;
import com.dalveren.live.livewrapper.abtest.AbTestHelper;
import com.dalveren.live.livewrapper.location.LocationInfo;
import com.dalveren.live.livewrapper.location.LocationManager2;
import com.dalveren.live.livewrapper.modules.AppModuleProvider;
import com.dalveren.live.livewrapper.provider.MobileScoreReporter;
import com.dalveren.live.livewrapper.servicerouter.ILiveService;
import com.dalveren.live.livewrapper.utils.DeviceUtils;
import com.dalveren.live.livewrapper.utils.NetworkTypeUtils;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.spspdt.SPSSDK;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * OkHttp interceptor that stamps every outgoing live request with a client-info string, source,
 * device fingerprint and optional moderator and new-user headers, and strips internal control
 * headers before the request leaves the app.
 */
public class LiveInfoInterceptor implements Interceptor {


    /**
     * Holds the client-info built for the most recent request, so other code can read it without
     * rebuilding; volatile because requests run on several OkHttp threads.
     */
    public static volatile String lastClientInfo = "";
    public static AppInfo appInfo;

    static {
        String tag = LiveServiceLocator.TAG;
        appInfo = AppModuleProvider.getAppInfo();
    }

    public LiveInfoInterceptor() {
    }

    public String getName() {
        return getClass().getName();
    }

    @Override
    @NotNull
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // Built from the original request, before the internal user-path headers are removed,
        // because buildClientInfo reads them.
        String clientInfo = buildClientInfo(request);
        lastClientInfo = clientInfo;

        // Any failure reaching the live service falls back to "shopee" so the request is still
        // sent.
        String from;
        try {
            ILiveService service = LiveServiceLocator.getLiveService();
            from = service != null ? service.getFromSource() : "shopee";
        } catch (Throwable throwable) {
            from = "shopee";
        }
        // The INTERNAL_LS_* headers only carry user-path values into buildClientInfo and are
        // removed so they never reach the server.
        Request.Builder builder = request
            .newBuilder()
            .removeHeader("INTERNAL_LS_USER_PATH_SOURCE")
            .removeHeader("INTERNAL_LS_USER_PATH_PRE_SOURCE")
            .header("client-info", clientInfo)
            .header("X-Livestreaming-Source", from)
            .header("X-LS-SZ-TOKEN", getDeviceFingerprint());
        boolean withoutModerator = false;
        try {
            // The flag is read from the original request, so removing it from the builder first
            // does not lose its value; only the exact text "true" suppresses the moderator header.
            if (request.header("WITHOUT_MODERATOR_HEADER") != null) {
                builder.removeHeader("WITHOUT_MODERATOR_HEADER");
                String flag = request.header("WITHOUT_MODERATOR_HEADER");
                if (TextUtils.equals(flag, "true")) {
                    withoutModerator = true;
                }
            }
        } catch (Throwable throwable) {
        }


        // -1 marks "no host", both when the service is missing and when it throws, and then no
        // moderator header is added.
        long hostId;
        try {
            ILiveService service = LiveServiceLocator.getLiveService();
            hostId = service != null ? service.getHostId() : -1;
        } catch (Throwable throwable) {
            hostId = -1;
        }

        if (-1L != hostId && !withoutModerator) {
            builder.header("X-Livestreaming-Moderator", String.valueOf(hostId));
        }

        try {
            String path = request.url().uri().getPath();
            if (!TextUtils.isEmpty(path)) {
                // Only play_param and play_url_list requests carry X-LS-IS-NEW-USER; without a
                // service the value sent is "false".
                if (path.contains("play_param") || path.contains("play_url_list")) {
                    ILiveService service = LiveServiceLocator.getLiveService();
                    boolean isNew = service != null && service.isNewUser();
                    builder.header("X-LS-IS-NEW-USER", String.valueOf(isNew));
                }
            }
        } catch (Throwable throwable) {
        }
        // Method and body are copied again explicitly so the rebuilt request keeps the original
        // verb and payload.
        Request newRequest = builder.method(request.method(), request.body()).build();
        return chain.proceed(newRequest);
    }

    /**
     * Never returns null: a missing context, a null SDK result or any exception all give "".
     */
    public static String getDeviceFingerprint() {
        String deviceFingerprint = "";
        try {
            Context context = LiveServiceLocator.getContext();
            if (context != null) {
                deviceFingerprint =
                    SPSSDK.getInstance().getDeviceFingerPrint(context);
            }

            if (deviceFingerprint == null) {
                deviceFingerprint = "";
            }
        } catch (Throwable throwable) {
            deviceFingerprint = "";
        }

        return deviceFingerprint;
    }


    /**
     * Builds a semicolon-separated key=value string, for example
     * "device_id=abc;device_model=Pixel%207;os=0;...;cpu_model=x". Values that may contain
     * separators are URL-encoded; os_version, client_version and language are not. request may be
     * null, and then path-based and header-based parts are skipped.
     */
    public static String buildClientInfo(final Request request) {
        String language = "";
        try {
            ILiveService service = LiveServiceLocator.getLiveService();
            if (service != null) {
                language = service.getLanguage();
            }
        } catch (Throwable throwable) {
        }

        // Retries the lookup when the static initializer got null, so a later call can still fill
        // in device fields.
        if (appInfo == null) {
            appInfo = AppModuleProvider.getAppInfo();
        }

        String model = "";
        try {
            model = urlEncode(DeviceUtils.getDeviceModel());
        } catch (Throwable throwable) {
        }
        String device_id = "";
        String osVersion = "";
        String versionName = "";
        String cpuModel = "";

        // Reads the field once into a local so the null check and the reads below use the same
        // instance.
        AppInfo appInfo = LiveInfoInterceptor.appInfo;
        if (appInfo != null) {
            device_id = urlEncode(appInfo.deviceId);
            osVersion = appInfo.osVersion;
            versionName = appInfo.clientVersion;
            cpuModel = urlEncode(DeviceUtils.getCpuModel());
        }

        final Context context = LiveServiceLocator.getContext();
        int network = NetworkTypeUtils.getNetworkType(context);

        StringBuilder env = new StringBuilder();
        env.append("device_id=").append(device_id)
            .append(";device_model=").append(model)
            .append(";os=").append("0")
            .append(";os_version=").append(osVersion)
            .append(";client_version=").append(versionName)
            .append(";network=").append(network)
            .append(";platform=").append("1")
            .append(";language=").append(language)
            .append(";cpu_model=").append(cpuModel);

        // ability_score is added only for push/preview-style paths, and only when a score is
        // available.
        if (request != null) {
            try {
                // append the device ability score for stream related paths
                String path = request.url().uri().getPath();
                if (!TextUtils.isEmpty(path)) {
                    if (path.endsWith("/preview") || path.endsWith("/host_config")
                        || path.endsWith("/live") || path.endsWith("/push_url_list")
                        || path.endsWith("/push_param")) {
                        Integer score = MobileScoreReporter.getMobileScore(LiveServiceLocator.getContext());
                        if (score != null) {
                            env.append(";ability_score=").append(score);
                        }
                    }
                }
            } catch (Throwable throwable) {
            }
        }

        // When location reporting is off, the string ends here and has neither location nor
        // user_path.
        boolean supportLocation = AbTestHelper.getBoolean("support_reporting_location", false);
        if (!supportLocation) {
            return env.toString();
        }
        // Latitude and longitude are appended only when both are non-empty.
        LocationInfo locationInfo = LocationManager2.INSTANCE.getLocation(false);
        String latitude = locationInfo.latitude;
        String longitude = locationInfo.longitude;
        if (!(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude))) {
            env.append(";latitude=").append(latitude).append(";longitude=").append(longitude);
        }
        // Set user path
        String userPath;
        String preSource;
        // A user path sent by the caller in the request header takes priority over the service's
        // current value.
        final String headerSource = request != null ? request.header("INTERNAL_LS_USER_PATH_SOURCE") : null;
        if (headerSource != null) {
            userPath = headerSource;
        } else {
            try {
                ILiveService service = LiveServiceLocator.getLiveService();
                userPath = service != null ? service.getUserPathSource() : "";
            } catch (Throwable throwable) {
                userPath = "";
            }
        }

        // For these two feed paths the pre-source replaces the user path. It is taken from the
        // same origin as the path: the header when the header was used, otherwise the service.
        if (TextUtils.equals(userPath, "live_feed_recently_viewed_item")
            || TextUtils.equals(userPath, "live_feed_in_your_cart_item")
        ) {
            if (headerSource != null) {
                String header = request.header("INTERNAL_LS_USER_PATH_PRE_SOURCE");
                preSource = header != null ? header : "";
            } else {
                try {
                    ILiveService service = LiveServiceLocator.getLiveService();
                    preSource = service != null ? service.getUserPathPreSource() : "";
                } catch (Throwable throwable) {
                    preSource = "";
                }
            }

            userPath = preSource;
        }
        env.append(";user_path=").append(userPath);


        return env.toString();
    }

    /**
     * Returns "" for null, empty or failing input, so callers can append the result directly.
     */
    public static String urlEncode(String param) {
        if ((param == null) || ("".equals(param))) {
            return "";
        }
        try {
            param = new String(param.getBytes(), StandardCharsets.UTF_8);
            return URLEncoder.encode(param, java.nio.charset.StandardCharsets.UTF_8.name());
        } catch (Throwable ex) {
            ex.getMessage();
            return "";
        }
    }


}
