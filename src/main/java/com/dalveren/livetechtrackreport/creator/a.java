/*
 * Builds tracking reports that copy the transport state held in this object's fields at the moment
 * of building. Text bodies go through a(). Byte bodies go through b(), which Base64-encodes them
 * and delegates to a().
 */
package com.dalveren.livetechtrackreport.creator;

import android.util.Base64;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.livetechsdk.trackreport.util.SdkVersionUtils;
import com.dalveren.livetechsdk.trackreport.util.TransformUtil;
import com.dalveren.sz.ssztransport.SSZAVTransport;

/**
 * Builds the live-tech tracking reports of the transport: each carries the event id, the server time,
 * the SDK version and the transport's state as last set (NAT type c, data source type d, SDK type
 * e_3, P2P info f) beside the event's body.
 */
public final class a {
  public static IAFz3z perfEntry;

  /**
   * Volatile, so a report built on another thread sees the latest value. The fields are read one
   * by one, so a report may mix values from two updates.
   */
  public volatile int c;
  /**
   * Starts as SOURCE_NONE until a data source type is set.
   */
  public volatile int d = SSZAVTransport.DataSourceType.SOURCE_NONE;
  public volatile int e_3;
  public volatile String f;

  /** A report with a text body. */
  public Report a(int eventId, String body) {
    Report report = new Report();
    report.event_id = eventId;
    report.timestamp = TransformUtil.getCurrentServerTimestamp();
    // The version is looked up from the same e_3 that is written as sdk_type, so the two stay
    // consistent.
    report.sdk_version = SdkVersionUtils.getSdkVersionBySdkType(e_3);
    report.sdk_type = e_3;
    report.nat_type = c;
    report.data_source_type = d;
    report.p2p_info = f;
    report.body = body;
    return report;
  }

  /** A report with a byte body, sent as Base64. */
  public Report b(int eventId, byte[] body) {
    // NO_WRAP keeps the Base64 text on one line; a null body stays null rather than becoming an
    // empty string.
    return a(eventId, body == null ? null : Base64.encodeToString(body, Base64.NO_WRAP));
  }

  /** One live-tech tracking report. */
  public static final class Report {
    public int event_id;
    public long timestamp;
    public String sdk_version;
    public int sdk_type;
    public int nat_type;
    public int data_source_type;
    public String p2p_info;
    public String body;
  }
}
