package com.dalveren.app.container.rn.react.modules.app.data;

import com.ixtefen.devalert.library.DevAlert;
import com.google.gson.JsonObject;
import com.dalveren.addon.databridge.impl.DataBridgeProvider;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.EmergencyLogger;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.remoteconfig.abt.ABTestingConfigRequest;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;

import java.util.List;

import dagger.Lazy;


import org.jetbrains.annotations.NotNull;

public final class AbTestingConfigProvider implements DataBridgeProvider {
  @NotNull public final Lazy<ABTestingConfigManager> remoteConfigLazy;

  public AbTestingConfigProvider(@NotNull Lazy<ABTestingConfigManager> remoteConfigLazy) {
    this.remoteConfigLazy = remoteConfigLazy;
  }

  @Override
  public boolean accept(String s) {
    // Both the original key and its V2 variant are served by this same provider.
    return s != null && s.equals("abTestingConfigs")
        || s != null && s.equals("abTestingConfigsV2");
  }

  @Override
  public JsonObject get(String from) {
    JsonObject result = new JsonObject();

    try {
      ABTestingConfigManager configManager = remoteConfigLazy.get();
      // A null or empty request returns only the default configs.
      if (from != null && from.length() != 0) {
        ABTestingConfigRequest config = GsonProvider.getGson().fromJson(from, ABTestingConfigRequest.class);
        String type = config != null ? config.getType() : null;

        if (type != null) {
          switch (type) {
            case "groups": {
              List<String> keys = config.getKeys();
              JsonObject groups = new JsonObject();
              if (keys != null) {
                for (String key : keys) {
                  String group = configManager.controller.getExperimentVariant(key);
                  if (group != null) {
                    groups.addProperty(key, group);
                  }
                }
              }
              // Keys with no assigned group are left out, so the result can hold fewer entries
              // than were requested.
              return groups;
            }
            case "features": {
              List<String> keys = config.getKeys();
              JsonObject features = new JsonObject();
              if (keys != null) {
                for (String key : keys) {
                  String featureValue = configManager.controller.getFeatureValue(key);
                  if (featureValue != null) {
                    features.addProperty(key, featureValue);
                  }
                }
              }
              return features;
            }
            case "all":
              return configManager.controller.getRawConfig();
            case "keys":
              return configManager.getConfigsByKeys(config.getKeys());
            default:
              break;
          }
        }

        // Reached only for types not matched above, including page-level requests prefixed with
        // "page_props_ab_".
        if (config != null) {
          String pageKey = config.getType();
          if (pageKey != null && pageKey.startsWith("page_props_ab_")) {
            String pageName = kotlin.text.StringsKt.removePrefix(pageKey, "page_props_ab");
            result = configManager.getConfigsByKeys(config.getKeys());
            // 打印各页面（各tab）请求的实验组
            EmergencyLogger.INSTANCE.log("DeeplinkTracker", "record page ab props: page=" + pageName + ", result="+result);
            // The page result is stored under its full page key as a string.
            ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).put(pageKey, result.toString());
          }
        }
      }
      // This overwrites any earlier result, including the page result computed above, so callers
      // that fall through the switch always get the default configs.
      result = configManager.controller.getRootConfig();
    } catch (Exception ex) {
      // On failure, the result is whatever was assigned before the exception; if nothing was, an
      // empty object.
      DevAlert.reportException("ABTestingConfigDataProvider", ex);
      if (!BuildConfig2.FOR_PUBLIC) ex.printStackTrace();
    }

    return result;
  }
}
