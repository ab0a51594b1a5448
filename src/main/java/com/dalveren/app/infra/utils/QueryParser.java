package com.dalveren.app.infra.utils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class QueryParser {
  /**
   * Never throws: on any error, including a null query, it returns the pairs parsed so far.
   * Splitting works the same way as QueryStringUtils.parseQueryInto.
   */
  public static @NonNull Map<String, String> parse(String query) {
    Map<String, String> queryParams = new HashMap<>();
    try {
      String[] items = query.split("&");
      for (String item : items) {
        String[] map = item.split("=");
        String key = HostWhitelistProvider.getUrlHelper().decode(map[0]);
        String value = map.length < 2 ? "" : HostWhitelistProvider.getUrlHelper().decode(map[1]);
        queryParams.put(key, value);
      }
    } catch (Exception ignored) {
    }
    return queryParams;
  }
}
