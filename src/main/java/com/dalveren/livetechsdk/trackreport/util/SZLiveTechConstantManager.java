package com.dalveren.livetechsdk.trackreport.util;

import android.text.TextUtils;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;

/**
 * Holds per-session values shared across the tracking code through one lazily created instance.
 */
public class SZLiveTechConstantManager {
   public static IAFz3z perfEntry;
   private static SZLiveTechConstantManager trackDataProvider;
   private int netWorlkState;
   private int showVoucherDuration;
   private boolean supportAtc;
   private boolean voucherCountDowning;
   private String cover_pic = "";
   private String mEndUrl = "";
   private String mLivePlayUrl;
   private String mProductSelectUrl = "";
   private String mShareUrl = "";
   /**
    * -1 means no room has been set yet.
    */
   private long room_id = -1L;
   private long session_id;
   private String source = "";
   private long start_time;
   private long streamer_id;

   private SZLiveTechConstantManager() {
   }

   public static SZLiveTechConstantManager getInstance() {
      IAFz3z entry = perfEntry;
      if (entry != null) {
         Object[] perfResult = ShPerfB.perf(new Object[0], null, entry, true, 176134, new Class[0], SZLiveTechConstantManager.class);
         if ((Boolean)perfResult[0]) {
            return (SZLiveTechConstantManager)perfResult[1];
         }
      }

      // Created on first call with no locking, so the first calls are expected on one thread.
      if (trackDataProvider == null) {
         trackDataProvider = new SZLiveTechConstantManager();
      }

      return trackDataProvider;
   }

   /**
    * The String getters with a fallback never return null, because a null set through the setter
    * reads back as "". getLivePlayUrl has no such fallback.
    */
   public String getCover_pic() {
      String value = this.cover_pic;
      if (value == null) {
         value = "";
      }

      return value;
   }

   public String getEndUrl() {
      String value = this.mEndUrl;
      if (value == null) {
         value = "";
      }

      return value;
   }

   public String getLivePlayUrl() {
      return this.mLivePlayUrl;
   }

   public int getNetWorlkState() {
      return this.netWorlkState;
   }

   public String getProductSelectUrl() {
      String value = this.mProductSelectUrl;
      if (value == null) {
         value = "";
      }

      return value;
   }

   public long getRoom_id() {
      return this.room_id;
   }

   public long getSession_id() {
      return this.session_id;
   }

   public String getShareUrl() {
      String value = this.mShareUrl;
      if (value == null) {
         value = "";
      }

      return value;
   }

   /**
    * Any non-positive value, including the default 0, is replaced by 30 and saved, so later reads
    * also return 30.
    */
   public int getShowVoucherDuration() {
      if (this.showVoucherDuration <= 0) {
         this.showVoucherDuration = 30;
      }

      return this.showVoucherDuration;
   }

   public String getSource() {
      String value = this.source;
      if (value == null) {
         value = "";
      }

      return value;
   }

   public long getStart_time() {
      return this.start_time;
   }

   public long getStreamer_id() {
      return this.streamer_id;
   }

   public boolean isSupportAtc() {
      return this.supportAtc;
   }

   public boolean isVoucherCountDowning() {
      return this.voucherCountDowning;
   }

   public void setCover_pic(String cover_pic) {
      this.cover_pic = cover_pic;
   }

   public void setEndUrl(String endUrl) {
      this.mEndUrl = endUrl;
   }

   public void setLivePlayUrl(String livePlayUrl) {
      this.mLivePlayUrl = livePlayUrl;
   }

   public void setNetWorlkState(int netWorlkState) {
      this.netWorlkState = netWorlkState;
   }

   public void setProductSelectUrl(String productSelectUrl) {
      this.mProductSelectUrl = productSelectUrl;
   }

   public void setRoom_id(long room_id) {
      this.room_id = room_id;
   }

   public void setSession_id(long session_id) {
      this.session_id = session_id;
   }

   public void setShareUrl(String shareUrl) {
      if (ShPerfC.checkNotNull(perfEntry)
            && ShPerfC.on(new Object[]{shareUrl}, this, perfEntry, false, 176135, new Class[]{String.class}, Void.TYPE)) {
         ShPerfC.perf(new Object[]{shareUrl}, this, perfEntry, false, 176135, new Class[]{String.class}, Void.TYPE);
         return;
      }

      // A null or empty url is ignored and the previous value is kept. Unlike the other setters,
      // this one never clears the field.
      if (!TextUtils.isEmpty(shareUrl)) {
         this.mShareUrl = shareUrl;
      }
   }

   public void setShowVoucherDuration(int showVoucherDuration) {
      this.showVoucherDuration = showVoucherDuration;
   }

   public void setSource(String source) {
      this.source = source;
   }

   public void setStart_time(long start_time) {
      this.start_time = start_time;
   }

   public void setStreamer_id(long streamer_id) {
      this.streamer_id = streamer_id;
   }

   public void setSupportAtc(boolean supportAtc) {
      this.supportAtc = supportAtc;
   }

   public void setVoucherCountDowning(boolean voucherCountDowning) {
      this.voucherCountDowning = voucherCountDowning;
   }
}
