package com.dalveren.shpssdk.io.file;

import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.shpssdk.utils.SharedSettings;
import com.dalveren.shpssdk.utils.timesync.TimeSyncService;
import com.dalveren.shpssdk.utils.config.SdkConfig;
import com.dalveren.shpssdk.http.HttpClient;
import com.dalveren.shpssdk.http.NetworkManager;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide host-to-IP cache, persisted to shared settings so it survives restarts. Lookups run
 * in the background and each host has at most one in flight.
 */
public class DnsCache {

  private static final String cacheKey = StringCodec.decodeXorHex("2426252A3338242A3636353E30",
      "wvvuwvwuu");
  private static final String timeKey = StringCodec.decodeXorHex("2426252A3239242A3536353E3029233E3833",
      "wvvuvwwuv");

  private static final DnsCache instance = new DnsCache();
  private final ConcurrentHashMap<String, String> cache = new ConcurrentHashMap<>();
  private final ConcurrentHashMap<String, String> pending = new ConcurrentHashMap<>();
  private long lastUpdateTime = 0;

  // Restores the persisted host-to-address pairs and their timestamp.
  private DnsCache() {
    try {
      lastUpdateTime = SharedSettings.getLongPref(
          StringCodec.decodeXorHex("26262528313926293434353E322A233C3B32", "uvvwuwuvw"),
          0);
      // A negative stored time is treated as never updated, which forces a refresh in prefetch.
      if (lastUpdateTime < 0) {
        lastUpdateTime = 0;
      }
      String cacheStr = SharedSettings.getStringPref(
          StringCodec.decodeXorHex("2525262A313925283637363D30", "vuuuuwvwu"),
          "");
      if (TextUtils.isEmpty(cacheStr)) {
        return;
      }
      String[] splits = cacheStr.split(StringCodec.decodeXorHex("4C", "wuuvvvwvu"));
      if (splits.length <= 0) {
        return;
      }
      // Malformed or half-empty pairs are skipped one by one, so a corrupt entry does not discard
      // the rest.
      for (String cacheItem : splits) {
        String[] item = cacheItem.split(StringCodec.decodeXorHex("290A", "uvvvvvuwv"));
        if (item.length != 2) {
          continue;
        }
        if (TextUtils.isEmpty(item[0]) || TextUtils.isEmpty(item[1])) {
          continue;
        }
        cache.put(item[0], item[1]);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Synchronized with prefetch so a host is never removed while another thread is checking and
   * adding it.
   */
  private synchronized void removePending(String domain) {
    if (TextUtils.isEmpty(domain)) {
      return;
    }
    if (pending.containsKey(domain)) {
      pending.remove(domain);
    }
  }

  /**
   * Every save rewrites the whole persisted string and the timestamp. The timestamp is global, so
   * one fresh entry renews the TTL for all hosts.
   */
  private synchronized void saveEntry(String domain, String ip) {
    if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(ip)) {
      return;
    }
    cache.put(domain, ip);
    lastUpdateTime = TimeSyncService.getSyncedTimeMillis();
    SharedSettings.putLongPref(timeKey, lastUpdateTime);
    StringBuilder builder = new StringBuilder();
    Iterator<Map.Entry<String, String>> iterator = cache.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, String> entry = iterator.next();
      String k = entry.getKey();
      String v = entry.getValue();
      if (TextUtils.isEmpty(k) || TextUtils.isEmpty(v)) {
        continue;
      }
      // The separator goes only between pairs, never before the first one or after the last.
      if (builder.length() > 0) {
        builder.append(StringCodec.decodeXorHex("4E", "uuvvwwwuv"));
      }
      builder.append(k);
      builder.append(StringCodec.decodeXorHex("09", "uuuwwwwuw"));
      builder.append(v);
    }
    SharedSettings.putStringPref(cacheKey, builder.toString());
  }

  public static DnsCache getInstance() {
    return instance;
  }

  /**
   * Lowercases before parsing so cache keys do not depend on case. A parse error yields "", and
   * getHost() may itself return null; callers check both with isEmpty.
   */
  public static String extractHost(String url) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    String host = "";
    try {
      host = Uri.parse(url.toLowerCase()).getHost();
    } catch (Throwable ignore) {
    }
    return host;
  }

  public boolean isCached(String domain) {
    if (TextUtils.isEmpty(domain)) {
      return false;
    }
    // An empty stored value counts as not cached.
    return cache.containsKey(domain) && !TextUtils.isEmpty(cache.get(domain));
  }

  public synchronized void prefetch(String url) {
    String host = extractHost(url);
    if (TextUtils.isEmpty(host)) {
      return;
    }
    // A refresh is due when the host is missing, the cache was never saved, or the shared TTL has
    // elapsed.
    if (!isCached(host) || lastUpdateTime <= 0
        || System.currentTimeMillis() - lastUpdateTime >= SdkConfig.getInstance()
            .getCacheTtlMs()) {
      // The "" placeholder marks the host as in flight, and lookups are skipped while offline. The
      // mark is cleared on success and on failure, so a host never stays blocked.
      if (!pending.containsKey(host) && HttpClient.isNetworkAvailable()) {
        pending.put(host, "");
        NetworkManager.getInstance().runInBackground(new LookupTask(host, new LookupCallback() {
          @Override
          public void onSuccess(String domain, String ip) {
            DnsCache.putResolved(DnsCache.this, domain, ip);
            // Saves before clearing pending, so a concurrent prefetch cannot start a duplicate
            // lookup in between.
            DnsCache.finishLookup(DnsCache.this, domain);
          }

          @Override
          public void onFailure(String domain) {
            DnsCache.finishLookup(DnsCache.this, domain);
          }
        }));
      }
    }
  }

  public String getIp(String domain) {
    if (isCached(domain)) {
      return cache.get(domain);
    }
    return "";
  }

  public interface LookupCallback {
    void onSuccess(String domain, String ip);
    void onFailure(String domain);
  }

  public static class LookupTask implements Runnable {
    String host;
    LookupCallback callback;

    public LookupTask(String host, LookupCallback callback) {
      this.host = host;
      this.callback = callback;
    }

    @Override
    public void run() {
      long startThreadTime = SystemClock.currentThreadTimeMillis();
      // The trace pair below is recorded only when this runs on the main thread.
      boolean isStreamline = Looper.getMainLooper() == Looper.myLooper();
      if (isStreamline) {
        TraceMonitor.begin("run",
            "com/dalveren/shpssdk/uuuvwwuuw/wwwuvvwvu/wvwvwwwvv$wwwvvuwwv", "runnable");
      }
      // An empty host reports failure without a DNS call, so the caller still clears its pending
      // mark.
      if (TextUtils.isEmpty(host)) {
        if (callback != null) {
          callback.onFailure(host);
        }
        if (isStreamline) {
          TraceMonitor.end("run",
              "com/dalveren/shpssdk/uuuvwwuuw/wwwuvvwvu/wvwvwwwvv$wwwvvuwwv", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startThreadTime,
            "java/lang/Object-com/dalveren/shpssdk/uuuvwwuuw/wwwuvvwvu/wvwvwwwvv$wwwvvuwwv");
        return;
      }
      try {
        // Blocking lookup. Every Throwable becomes onFailure, so the callback always gets exactly
        // one result.
        InetAddress inetAddress = InetAddress.getByName(host);
        String ip = inetAddress.getHostAddress();
        if (callback != null) {
          callback.onSuccess(host, ip);
        }
      } catch (Throwable ignore) {
        if (callback != null) {
          callback.onFailure(host);
        }
      }
      if (isStreamline) {
        TraceMonitor.end("run",
            "com/dalveren/shpssdk/uuuvwwuuw/wwwuvvwvu/wvwvwwwvv$wwwvvuwwv", "runnable");
      }
      CpuAsmEntry.asmRunnableEntry(startThreadTime,
          "java/lang/Object-com/dalveren/shpssdk/uuuvwwuuw/wwwuvvwvu/wvwvwwwvv$wwwvvuwwv");
    }
  }

  public static void finishLookup(DnsCache cache, String domain) {
    cache.removePending(domain);
  }

  public static void putResolved(DnsCache cache, String domain, String ip) {
    cache.saveEntry(domain, ip);
  }
}
