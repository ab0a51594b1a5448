package com.dalveren.wrapperdata.agora;

import com.appsflyer.internal.interfaces.IAFz3z;

/**
 * Holds the last network quality report for one user id, overwritten in place by update.
 */
public class MMCRtcNetworkData {
  public static IAFz3z perfEntry;

  /**
   * reference from
   * MMCRtcDef.NETWORK_QUALITY_UNKNOWN.et.al.
   */
  private int rxQuality;
  /**
   * reference from
   * MMCRtcDef.NETWORK_QUALITY_UNKNOWN.et.al.
   */
  private int txQuality;
  private long uid;


  public MMCRtcNetworkData(long _uid, int tx, int rx) {
    this.uid = _uid;
    this.txQuality = tx;
    this.rxQuality = rx;
  }

  /**
   * Replaces all three fields together, so a reused instance keeps nothing from the earlier
   * report.
   */
  public void update(long _uid, int tx, int rx) {
    uid = _uid;
    txQuality = tx;
    rxQuality = rx;
  }

  public int getRxQuality() {
    return rxQuality;
  }

  public int getTxQuality() {
    return txQuality;
  }

  public long getUid() {
    return this.uid;
  }
}
