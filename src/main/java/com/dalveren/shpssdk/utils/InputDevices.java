package com.dalveren.shpssdk.utils;

import android.content.Context;
import android.hardware.input.InputManager;
import android.text.TextUtils;
import android.view.InputDevice;

import com.dalveren.shpssdk.crypto.StringCodec;
import com.dalveren.shpssdk.model.TaskInfo;
import com.dalveren.shpssdk.utils.tasks.FlagStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Gathers the system's input devices, keeps the last result in a static cache and turns it into
 * numbered summary entries recorded through FlagStore.
 */
public final class InputDevices {
  private static volatile List<TaskInfo> devices;

  private static List<String> keyNames =
      new ArrayList<String>() {
        {
          add(StringCodec.decodeXorHex("211E13121856370206", "wwwwwvuwu"));
          add(StringCodec.decodeXorHex("201E050202171B341A0E", "vwwvwvwvu"));
          add(StringCodec.decodeXorHex("1B101A02203A", "uuwwvwuuv"));
          add(StringCodec.decodeXorHex("3213180F1819011F1A1B", "uvvvuvuvu"));
          add(StringCodec.decodeXorHex("14181304181E13203A", "uvwvwwwvw"));
          add(StringCodec.decodeXorHex("12181913101C051D", "uwuwvuvuv"));
          add(StringCodec.decodeXorHex("39021317061D1C34180D", "uwwvuuuvw"));
          add(StringCodec.decodeXorHex("12071A1C11430F", "vuuuuwwwv"));
          add(StringCodec.decodeXorHex("0201233A", "vuuwuuuvu"));
          add(StringCodec.decodeXorHex("34190313240217151D05", "vuvvwvvvv"));
          add(StringCodec.decodeXorHex("341F05181A103A24563C120E1518140713", "wwwwwuuwv"));
          add(StringCodec.decodeXorHex("30141B1056361E1C1B1655201C0401031419573C18050301563110011C1510", "wuvuvuvuu"));
        }
      };

  /**
   * Returns an empty list when there is no context or no device ids. Any throwable is logged, and
   * whatever was collected before it is still sorted and returned.
   */
  private static List<TaskInfo> loadInputDevices() {
    List<TaskInfo> bean = new ArrayList<>();
    Context context = RiskTokenManager.getInstance().getContext();
    if (context == null) {
      return bean;
    }

    try {
      InputManager im = (InputManager) context.getSystemService(StringCodec.decodeXorHex("1F18060301", "vvvvuvuvv"));
      int[] deviceIds = im.getInputDeviceIds();
      if (deviceIds == null || deviceIds.length <= 0) {
        return bean;
      }

      for (int id : deviceIds) {
        InputDevice ip = im.getInputDevice(id);
        if (ip == null) {
          continue;
        }

        TaskInfo model = new TaskInfo();
        String name = ip.getName();
        String s = ip.toString();
        // prefer the name parsed out of the device's string form
        if (!TextUtils.isEmpty(s)) {
          // The name is taken from the device's toString between the first ':' and the first
          // occurrence of the decoded marker. This applies only when the marker comes after the
          // colon with at least one character between them; otherwise getName() is kept.
          int s32Start = s.indexOf(58); // ':'
          if (s32Start >= 0) {
            int s32End = s.indexOf(StringCodec.decodeXorHex("32130515041C060218044C", "vvvvvuvvw"));
            if (s32Start + 1 < s32End) {
              name = s.substring(s32Start + 1, s32End).trim();
            }
          }
        }
        model.setName(name);

        // The stored flag is the negation of the reflective call's result. It is true only when
        // the call returns Boolean false, and a null or non-Boolean result stores false.
        Object enabled = ReflectUtils2.invokeNoArgs(ip, StringCodec.decodeXorHex("1E05320D03130718141B", "wvwuwvuvu"));
        model.setEnabled(enabled instanceof Boolean && !(Boolean) enabled);
        bean.add(model);
      }
    } catch (Throwable e) {
      SdkLogger.logError(e);
    }

    // Sorting uses TaskInfo's natural ordering, so later joined strings and bit positions follow
    // that order rather than device id order.
    Collections.sort(bean);
    return bean;
  }

  /**
   * Always reloads and replaces the cache, then records every summary entry.
   */
  public static void reportInputDevices() {
    devices = loadInputDevices();
    Map<Integer, String> map = buildDeviceSummary(devices);
    Iterator<Map.Entry<Integer, String>> iterator = map.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<Integer, String> temp = iterator.next();
      FlagStore.getInstance().recordFlag(temp.getKey(), temp.getValue());
    }
  }

  /**
   * Loads only when nothing has been cached yet. reportInputDevices replaces the cached list on
   * each call.
   */
  private static List<TaskInfo> getDevices() {
    if (devices == null) {
      synchronized (InputDevices.class) {
        devices = loadInputDevices();
      }
    }

    return devices;
  }

  /**
   * Distinct, non-empty names in cached order; a repeated name keeps only its first occurrence.
   */
  public static List<String> getDeviceNames() {
    List<String> list = new ArrayList<>();
    List<TaskInfo> infos = InputDevices.getDevices();
    if (infos.isEmpty()) {
      return list;
    }

    for (TaskInfo input : infos) {
      String name = input.getName();
      if (!TextUtils.isEmpty(name) && !list.contains(name)) {
        list.add(name);
      }
    }

    return list;
  }

  /**
   * An empty device list yields empty strings for 4233 and 4328 plus a fixed decoded value for
   * 4287, and no 4234 entry.
   */
  private static Map<Integer, String> buildDeviceSummary(List<TaskInfo> devices) {
    Map<Integer, String> map = new HashMap<>();
    if (devices.isEmpty()) {
      map.put(4233, "");
      map.put(4328, "");
      String str1 = StringCodec.decodeXorHex("47", "wvuuwwwuv");
      map.put(4287, str1);
      return map;
    }

    StringBuilder inputDevicesBuilder = new StringBuilder();
    StringBuilder disabledInputDevicesBuilder = new StringBuilder();

    List<String> keys = DeviceInfoHelper.loadConfigList(4233, keyNames);
    // one bit per device name, at its position in the key list
    long val = 0L;
    int len = devices.size();

    for (int i = 0; i < len; i++) {
      TaskInfo input = devices.get(i);
      if (!TextUtils.isEmpty(input.getName())) {
        // The separator goes only between names, never before the first.
        if (!TextUtils.isEmpty(inputDevicesBuilder)) {
          inputDevicesBuilder.append(StringCodec.decodeXorHex("5B", "wvwvuvvwv"));
        }
        inputDevicesBuilder.append(input.getName());

        if (!input.isEnabled()) {
          if (!TextUtils.isEmpty(disabledInputDevicesBuilder)) {
            disabledInputDevicesBuilder.append(StringCodec.decodeXorHex("59", "uwvvuvvwu"));
          }
          disabledInputDevicesBuilder.append(input.getName());
        }
        // Matching is an exact, case-sensitive comparison against the configured key list.
        int idx = keys.indexOf(input.getName());
        if (idx >= 0) {
          val |= (1L << idx);
        }
      }
    }

    if (inputDevicesBuilder.length() > 0) {
      String inputDevices = inputDevicesBuilder.toString();
      map.put(4233, inputDevices);
      // 4234 is present only when at least one device had a non-empty name.
      String gDeviceKey = CryptoUtils.hashString(inputDevices);
      map.put(4234, gDeviceKey);
    } else {
      map.put(4233, "");
    }

    if (disabledInputDevicesBuilder.length() > 0) {
      String disabledInputDevices = disabledInputDevicesBuilder.toString();
      map.put(4328, disabledInputDevices);
    } else {
      map.put(4328, "");
    }

    // Decimal form of the bitmask; "0" when no name matched a key.
    String disabledInputDevicesIndex = Long.toString(val);
    map.put(4287, disabledInputDevicesIndex);
    return map;
  }
}
