/*
 * Builds a host by joining the prefix, a dot, the country domain and a trailing slash.
 */
package com.dalveren.sz.country;

/** Country hosts: a service's host prefix on the current country's domain. */
public final class a {
  private a() {
  }

  /** "wss://livetech" gives "wss://livetech.<country domain>/". */
  public static String c(String hostPrefix) {
    return hostPrefix + "." + CountryConfig.getDomain() + "/";
  }
}
