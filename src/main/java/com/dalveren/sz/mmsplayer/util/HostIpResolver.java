package com.dalveren.sz.mmsplayer.util;

import android.net.Uri;

import com.dalveren.sz.mmsplayercommon.cloud.CloudConfig;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Map;

/**
 * Resolves the IP of a URL's host and stores it in the host IP map; IPv6 addresses matching
 * a configured correction prefix are reduced to their embedded IPv4 address.
 */
public final class HostIpResolver implements Runnable {
    public final String url;

    public HostIpResolver(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
            String host = uri.getHost();
            InetAddress inetAddress = InetAddress.getByName(host);
            String ip = inetAddress.getHostAddress();
            if (inetAddress instanceof Inet6Address) {
                Map<String, String[]> table = null;
                if (CloudConfig.config != null) {
                    table = CloudConfig.config.mIPV6CorrectionTable;
                }
                String correctedIp = null;
                if (table != null && host != null && ip != null) {
                    // The "default" prefix list is checked before the host-specific one, and the
                    // first matching prefix wins.
                    String[] hosts = new String[]{"default", host};
                    outer:
                    for (String h : hosts) {
                        String[] prefixes = table.get(h);
                        if (prefixes == null) continue;
                        for (String prefix : prefixes) {
                            if (ip.startsWith(prefix)) {
                                correctedIp = ip;
                                break outer;
                            }
                        }
                    }
                }
                if (correctedIp != null) {
                    byte[] inetAddressBytes = inetAddress.getAddress();
                    if (inetAddressBytes != null && inetAddressBytes.length == 16) {
                        byte[] ipAddressBytes = new byte[4];
                        System.arraycopy(inetAddressBytes, 12, ipAddressBytes, 0, 4);
                        try {
                            ip = InetAddress.getByAddress(ipAddressBytes).getHostAddress();
                        } catch (Exception e) {
                            LogUtil.info("MMSReportUtil", "extractIPv4FromIPv6, e = " + e);
                            ip = null;
                        }
                    } else {
                        // An address that matched a prefix but could not be reduced is dropped
                        // rather than stored as IPv6.
                        ip = null;
                    }
                }
            }
            // ConcurrentHashMap rejects a null key, so a URL without a host throws here and is
            // only logged.
            if (ip != null) PageNameUtil.hostIpMap.put(host, ip);
        } catch (Exception e) {
            LogUtil.info("MMSReportUtil", "getIpFromUrl, url = " + url + ", e = " + e);
        }
    }
}
