package com.dalveren.app.application.launch;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.monitor.HomepageLaunchInfoService;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide caches of launch component data, kept in concurrent maps so several threads can
 * write while reports are built.
 */
public final class LaunchComponentCache {

    @NotNull
    public static final LaunchComponentCache INSTANCE;

    @NotNull
    public static final ConcurrentHashMap<Integer, ArrayList<JsonObject>> componentsByType;

    @NotNull
    public static final ConcurrentHashMap<String, ConcurrentHashMap<String, JsonObject>> componentsByPage;

    @NotNull
    public static final ConcurrentHashMap<String, ComponentTiming> timings;

    public static final int MAX_ENTRIES = 100;

    public static boolean traceEnabled = true;

    public static boolean dumpEnabled = true;

    public static boolean recordEnabled = true;

    /**
     * Times start at -1 to mean not yet recorded.
     */
    public static final class ComponentTiming {

        public long endTime;

        public long cpuEnd;

        public long startTime;

        public long cpuStart;

        public ComponentTiming() {
            this.startTime = -1;
            this.endTime = -1;
            this.cpuStart = -1;
            this.cpuEnd = -1;
        }
    }

    /**
     * Flattens every page's components into one array, marking each with "first" depending on
     * whether the homepage reports it as a first screen component.
     */
    @NotNull
    public final JsonArray buildComponentArray() {
        JsonArray componentArray = new JsonArray();
        try {
            for (ConcurrentHashMap<String, JsonObject> pageComps : componentsByPage.values()) {
                for (String compKey : ((AbstractMap<String, JsonObject>) pageComps).keySet()) {
                    JsonObject compObject = pageComps.get(compKey);
                    if (compObject != null) {
                        // Each cached component is expected to carry "com_id"; if one is missing
                        // the exception is swallowed and the array built so far is returned.
                        String comId = compObject.get("com_id").getAsString();
                        HomepageService homepageService = HomepageServiceProvider.get();
                        boolean isFirstScreenComp = false;
                        if (homepageService != null) {
                            HomepageLaunchInfoService homepageLaunchInfoService =
                                    homepageService.getLaunchInfoService();
                            if (homepageLaunchInfoService != null
                                    && homepageLaunchInfoService.isFirstScreenComp(comId)) {
                                isFirstScreenComp = true;
                            }
                        }
                        if (isFirstScreenComp) {
                            compObject.addProperty("first", Boolean.TRUE);
                        } else {
                            compObject.addProperty("first", Boolean.FALSE);
                        }
                        componentArray.add(compObject);
                    }
                }
            }
        } catch (Exception e) {
        }
        return componentArray;
    }

    /**
     * Groups components by type under the type number as a string key, for example type 3 becomes
     * key "3".
     */
    @NotNull
    public final JsonObject buildTypeJson() {
        JsonObject typeJson = new JsonObject();
        ConcurrentHashMap<Integer, ArrayList<JsonObject>> componentCopy = componentsByType;
        if (componentCopy != null) {
            try {
                // The per-type ArrayList is not thread safe; an exception while iterating it is
                // swallowed and the partial result is returned.
                Set<Integer> keySet = ((AbstractMap<Integer, ArrayList<JsonObject>>) componentCopy).keySet();
                if (keySet != null) {
                    for (Integer type : keySet) {
                        JsonArray typeArray = new JsonArray();
                        ArrayList<JsonObject> typeComps = componentCopy.get(type);
                        if (typeComps != null) {
                            for (JsonObject comp : typeComps) {
                                typeArray.add(comp);
                            }
                        }
                        typeJson.add(String.valueOf(type.intValue()), typeArray);
                    }
                }
            } catch (Exception e) {
            }
        }
        return typeJson;
    }

    static {
        INSTANCE = new LaunchComponentCache();
        componentsByType = new ConcurrentHashMap<>();
        componentsByPage = new ConcurrentHashMap<>();
        timings = new ConcurrentHashMap<>();
    }
}
