package com.dalveren.shpssdk.io.file;

import com.dalveren.shpssdk.cursor.IoUtils;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class DomainSuffixList {
  private static final DomainSuffixList instance = new DomainSuffixList();
  private Map<String,String> suffixRules;

  /**
   * Loads the bundled resource fully into memory; any failure is printed and swallowed, so
   * construction itself never throws.
   */
  private DomainSuffixList() {
      ByteArrayOutputStream out = null;
      InputStream ins = null;
      try {
          ins = getClass().getResourceAsStream(
                  StringCodec.decodeXorHex("5A1405061201065A161A1B021019012A010C0510581F041A1B",
                          "uuvuwuuuu"));
          if (ins != null) {
              out = new ByteArrayOutputStream();
              int data;
              while ((data = ins.read()) != -1) {
                  out.write(data);
              }
              out.toString();
          }
      } catch (Throwable e) {
          e.printStackTrace();
      } finally {
        // Runs on success, failure and when the resource is absent; both handles may still be null
        // here.
        IoUtils.closeQuietly(out, ins);
      }
  }

  public static DomainSuffixList getInstance() {
      return instance;
  }

  /**
   * The key is the lowercased tail of d from the last marker onward, or a fixed key when d lacks
   * the first marker. A null d throws.
   */
  public String findRule(String d) {
      String suffix;
      if (d.contains(StringCodec.decodeXorHex("5B", "uuvwuwvvv"))) {
          suffix = d.substring(d.lastIndexOf(StringCodec.decodeXorHex("59", "wuuuvwuvv"))).toLowerCase();
      } else {
          suffix = StringCodec.decodeXorHex("585C", "vvuvvuvuw");
      }

      // Unknown suffixes fall back to a default rule instead of returning null.
      if (suffixRules.containsKey(suffix)) {
          return suffixRules.get(suffix);
      } else {
          return suffixRules.get(StringCodec.decodeXorHex("585D", "vwuvvvuww"));
      }
  }
}
