package com.dalveren.app.container.rn.react.modules.app.data;

import com.google.gson.reflect.TypeToken;
import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeProvider;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class CcmsConfigProvider implements DataBridgeProvider {
    public final CcmsConfigManager configStore;

    public CcmsConfigProvider(CcmsConfigManager configStore) {
        this.configStore = configStore;
    }

    @Override
    public boolean accept(String s) {
        return "ccmsConfig".equals(s) || "ccmsConfigV2".equals(s);
    }

    @Override
    public JsonObject get(String from) {
        JsonObject configs = new JsonObject();
        try {
            Type typeMap = new TypeToken<Map<String, List<String>>>() {
            }.getType();
            // A null or invalid request throws here and is caught below, which yields an empty
            // object.
            Map<String, List<String>> map = GsonProvider.getGson().fromJson(from, typeMap);
            for (String group : map.keySet()) {
                JsonObject subConfigs = new JsonObject();
                for (String key : map.get(group)) {
                    try {
                        // These two keys return structured JSON with built-in defaults; every
                        // other key returns a string with "" as the default.
                        if ("back_to_video_icon".equals(key)) {
                            subConfigs.add(key, configStore.getJsonConfig(group, key, "{\"normal_icon\":{\"origin\":\"b9b5e8dc48e8f992342723a11f617470030b0100000001c300000000020100fb\",\"1.5x\":\"65e23d84db53320d621a2c5f7eaa739d030b010000000295000000000201000e\",\"2x\":\"cbec35befb35167cea525335a30aeab0030b01000000036a000000000201006d\",\"3x\":\"1fd2eaa4480ec3f387f98f2da557b721030b0100000005500000000002010039\"},\"video_icon\":{\"origin\":\"501a01c8be5e020e9591dd30a55c22b9030b01000000030800000000020100ce\",\"1.5x\":\"5078ca31e93710bb159bd3e75b51495f030b0100000004c000000000020100e5\",\"2x\":\"39372eb988b56f10a1fc2350b2c7f6b6030b01000000071600000000020100f0\",\"3x\":\"03ecdbda5214086010cb5ac5bfa6f1fb030b010000000b1600000000020100ab\"}}"));
                        } else if ("video_shortcut_config".equals(key)) {
                            subConfigs.add(key, configStore.getGlobalJsonConfig(key, "{\n" +
                                    "\t\"history_vv_limit\": 150,\n" +
                                    "\t\"current_day_vv_limit\": 20,\n" +
                                    "\t\"natural_day_pop_up\": 7,\n" +
                                    "\t\"pop_up_at_most\": 2\n" +
                                    "}"));
                        } else {
                            subConfigs.addProperty(key, configStore.getStringConfig(group, key, ""));
                        }
                    } catch (Exception ex) {
                        if (!BuildConfig2.FOR_PUBLIC) {
                            ex.printStackTrace();
                        }
                    }
                }
                // Each group appears in the output even when all of its keys failed, as an empty
                // object.
                configs.add(group, subConfigs);
            }
        } catch (Exception ex) {
            if (!BuildConfig2.FOR_PUBLIC) {
                ex.printStackTrace();
            }
        }
        return configs;
    }
}
