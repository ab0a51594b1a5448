package com.dalveren.app.biz.home.js;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.js.engine.HermesEngineLoader;
import com.dalveren.app.biz.home.js.presenter.JsPresenter2;
import com.dalveren.app.biz.home.js.presenter.PresenterConfigEntry;
import com.dalveren.app.biz.home.js.presenter.wrappedpresenter.AnnouncementWrapper;
import com.dalveren.app.biz.home.js.presenter.wrappedpresenter.DailyDiscoverPresenterWrapper;
import com.dalveren.app.biz.home.ui.home.native_home.template.TemplateLoader;
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sets up the JS context once and registers presenter config entries from the primary and
 * secondary name lists.
 */
public final class InitBindEnvTask implements Function0<Object> {
    public final HomeJsBridge $engine;
    public final JSONObject $presenterConfig;
    public final JSONArray $primaryPresenterNames;
    public final JSONArray $secondaryPresenterNames;

    public InitBindEnvTask(HomeJsBridge homeJsBridge, JSONObject jSONObject, JSONArray jSONArray, JSONArray jSONArray2) {
        this.$engine = homeJsBridge;
        this.$presenterConfig = jSONObject;
        this.$primaryPresenterNames = jSONArray;
        this.$secondaryPresenterNames = jSONArray2;
    }

    @Override
    public final Object invoke() {
        String fileName;
        String str;
        HomeJsBridge homeJsBridge = this.$engine;
        JSONObject jSONObject = this.$presenterConfig;
        JSONArray jSONArray = this.$primaryPresenterNames;
        JSONArray jSONArray2 = this.$secondaryPresenterNames;
        // The lock keeps two tasks from both creating a context or seeding the wrapper presenters.
        synchronized (homeJsBridge) {
            if (homeJsBridge.jsContext == null) {
                try {
                    HermesEngineLoader hermesEngineLoader = HermesEngineLoader.INSTANCE;
                    // The Hermes native library must be loaded before any context is created.
                    if (!hermesEngineLoader.isLoaded()) {
                        hermesEngineLoader.load();
                    }
                    TemplateLoader templateLoader = TemplateLoader.INSTANCE;
                    if (homeJsBridge.isDebug()) {
                        HomepageLogUtil.INSTANCE.log("load hermes_v9");
                        str = homeJsBridge.dataBindingV9Name;
                    } else {
                        HomepageLogUtil.INSTANCE.log("load hermes_v8");
                        str = homeJsBridge.dataBindingName;
                    }
                    Object loadTemplate = templateLoader.loadTemplate(1, str);
                    // Anything other than a byte array becomes null, and initJsContext receives it
                    // as it is.
                    if (!(loadTemplate instanceof byte[])) {
                        loadTemplate = null;
                    }
                    byte[] bArr2 = (byte[]) loadTemplate;
                    if (homeJsBridge.isDebug()) {
                        HomepageLogUtil.INSTANCE.log("load hermes_v9");
                        fileName = homeJsBridge.dataBindingV9Name;
                    } else {
                        HomepageLogUtil.INSTANCE.log("load hermes_v8");
                        fileName = homeJsBridge.dataBindingName;
                    }
                    // The file name follows the same debug choice as the template, so both name
                    // the same bundle.
                    homeJsBridge.initJsContext(bArr2, fileName, new LoadFromSourcesFunction(homeJsBridge));
                    // Native functions are registered only after the context exists.
                    homeJsBridge.registerNativeFunctions();
                } catch (Exception e) {
                    HomepageLogUtil.INSTANCE.log("js_error: initBindEnv" + e);
                    AppLogger.logException(e);
                }
            }
            ConcurrentHashMap<String, JsPresenter2> concurrentHashMap = homeJsBridge.componentPresenters;
            // The wrapper presenters are added only when the map is empty, so repeat runs do not
            // replace them.
            if (!(!concurrentHashMap.isEmpty())) {
                concurrentHashMap.put("DailyDiscoverPresenter", new DailyDiscoverPresenterWrapper());
                concurrentHashMap.put("AnnouncementPresenter", new AnnouncementWrapper());
            }
        }
        // Presenter registration happens outside the lock.
        JSONObject optJSONObject = jSONObject.optJSONObject("presenters");
        // Without a "presenters" object, nothing is registered and the result is null.
        if (optJSONObject != null) {
            int length = jSONArray.length();
            int i = 0;
            while (i < length) {
                int i2 = i + 1;
                String optString = jSONArray.optString(i);
                if (optString != null) {
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject(optString);
                    if (optJSONObject2 != null) {
                        // Names with no config object are skipped, and a repeated name replaces
                        // the earlier entry.
                        homeJsBridge.presenters.put(optString, new PresenterConfigEntry(optJSONObject2.optJSONObject("props"), optString));
                    }
                }
                i = i2;
            }
            int length2 = jSONArray2.length();
            // Secondary entries are written after primary ones, so a secondary config wins for a
            // name present in both lists.
            for (int i3 = 0; i3 < length2; i3++) {
                String optString2 = jSONArray2.optString(i3);
                if (optString2 != null) {
                    JSONObject optJSONObject3 = optJSONObject.optJSONObject(optString2);
                    if (optJSONObject3 != null) {
                        homeJsBridge.presenters.put(optString2, new PresenterConfigEntry(optJSONObject3.optJSONObject("props"), optString2));
                    }
                }
            }
            return Unit.INSTANCE;
        }
        return null;
    }
}
