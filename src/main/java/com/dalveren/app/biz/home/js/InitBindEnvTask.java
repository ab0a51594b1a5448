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

    public InitBindEnvTask(HomeJsBridge homeJsBridge, JSONObject presenterConfig, JSONArray primaryPresenterNames, JSONArray secondaryPresenterNames) {
        this.$engine = homeJsBridge;
        this.$presenterConfig = presenterConfig;
        this.$primaryPresenterNames = primaryPresenterNames;
        this.$secondaryPresenterNames = secondaryPresenterNames;
    }

    @Override
    public final Object invoke() {
        String fileName;
        String templateName;
        HomeJsBridge homeJsBridge = this.$engine;
        JSONObject presenterConfig = this.$presenterConfig;
        JSONArray primaryPresenterNames = this.$primaryPresenterNames;
        JSONArray secondaryPresenterNames = this.$secondaryPresenterNames;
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
                        templateName = homeJsBridge.dataBindingV9Name;
                    } else {
                        HomepageLogUtil.INSTANCE.log("load hermes_v8");
                        templateName = homeJsBridge.dataBindingName;
                    }
                    Object loadTemplate = templateLoader.loadTemplate(1, templateName);
                    // Anything other than a byte array becomes null, and initJsContext receives it
                    // as it is.
                    if (!(loadTemplate instanceof byte[])) {
                        loadTemplate = null;
                    }
                    byte[] template = (byte[]) loadTemplate;
                    if (homeJsBridge.isDebug()) {
                        HomepageLogUtil.INSTANCE.log("load hermes_v9");
                        fileName = homeJsBridge.dataBindingV9Name;
                    } else {
                        HomepageLogUtil.INSTANCE.log("load hermes_v8");
                        fileName = homeJsBridge.dataBindingName;
                    }
                    // The file name follows the same debug choice as the template, so both name
                    // the same bundle.
                    homeJsBridge.initJsContext(template, fileName, new LoadFromSourcesFunction(homeJsBridge));
                    // Native functions are registered only after the context exists.
                    homeJsBridge.registerNativeFunctions();
                } catch (Exception e) {
                    HomepageLogUtil.INSTANCE.log("js_error: initBindEnv" + e);
                    AppLogger.logException(e);
                }
            }
            ConcurrentHashMap<String, JsPresenter2> componentPresenters = homeJsBridge.componentPresenters;
            // The wrapper presenters are added only when the map is empty, so repeat runs do not
            // replace them.
            if (!(!componentPresenters.isEmpty())) {
                componentPresenters.put("DailyDiscoverPresenter", new DailyDiscoverPresenterWrapper());
                componentPresenters.put("AnnouncementPresenter", new AnnouncementWrapper());
            }
        }
        // Presenter registration happens outside the lock.
        JSONObject presenterConfigs = presenterConfig.optJSONObject("presenters");
        // Without a "presenters" object, nothing is registered and the result is null.
        if (presenterConfigs != null) {
            int length = primaryPresenterNames.length();
            int i = 0;
            while (i < length) {
                int next = i + 1;
                String name = primaryPresenterNames.optString(i);
                if (name != null) {
                    JSONObject config = presenterConfigs.optJSONObject(name);
                    if (config != null) {
                        // Names with no config object are skipped, and a repeated name replaces
                        // the earlier entry.
                        homeJsBridge.presenters.put(name, new PresenterConfigEntry(config.optJSONObject("props"), name));
                    }
                }
                i = next;
            }
            int secondaryLength = secondaryPresenterNames.length();
            // Secondary entries are written after primary ones, so a secondary config wins for a
            // name present in both lists.
            for (int j = 0; j < secondaryLength; j++) {
                String secondaryName = secondaryPresenterNames.optString(j);
                if (secondaryName != null) {
                    JSONObject secondaryConfig = presenterConfigs.optJSONObject(secondaryName);
                    if (secondaryConfig != null) {
                        homeJsBridge.presenters.put(secondaryName, new PresenterConfigEntry(secondaryConfig.optJSONObject("props"), secondaryName));
                    }
                }
            }
            return Unit.INSTANCE;
        }
        return null;
    }
}
