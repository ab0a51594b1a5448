package com.dalveren.sz.ssztransport;

import android.annotation.SuppressLint;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.country.a;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Wraps one native transport context. The context is created in the constructor and is passed to
 * every native call, so each instance owns one context for its whole life.
 */
public class SSZTransportHttpDataSource {
  public static IAFz3z perfEntry;
  /**
   * Size of the direct buffer used for native reads. read() never asks the native layer for more
   * than this many bytes in one call.
   */
  private static final int readBufferDefaultLength = 1048576;
  public long startOpenTime;
  public SSZAVTransport sszavTransporter = new SSZAVTransport();
  private ByteBuffer readBuffer = null;
  private long mNativeContext;

  public static boolean isIsLoadSoWin() {
    AFz2aModel perf = ShPerfA.perf(new Object[0], null, perfEntry, true, 157248, new Class[0], Boolean.TYPE);
    if (perf.on) {
      return ((Boolean) perf.result).booleanValue();
    }
    return SSZAVTransport.isIsLoadSoWin();
  }

  /**
   * Failures are swallowed. mNativeContext then stays 0 and readBuffer stays null, so later reads
   * fail inside their own try block and return -1.
   */
  public SSZTransportHttpDataSource(int dataSourceType, int httpCacheTime, int P2PCacheTime, int P2PQuickOffset, String stunUrl) {
    try {
      String domain = a.c("wss://livetech").replace("https://", "").replace("http://", "") + "p2papi/v1/websocket";
      this.mNativeContext = this.sszavTransporter.createContext(dataSourceType, domain);
      this.sszavTransporter.setHttpToP2PCacheTime(this.mNativeContext, httpCacheTime, P2PCacheTime);
      this.sszavTransporter.setP2pQuickOffset(this.mNativeContext, P2PQuickOffset);
      this.sszavTransporter.setStunServer(this.mNativeContext, stunUrl);
      // A direct buffer is allocated so the native side can fill it without a copy. Its size sets
      // the chunk limit in read().
      this.readBuffer = ByteBuffer.allocateDirect(1048576);
    } catch (Throwable th) {
      INVOKEVIRTUAL_com_dalveren_sz_ssztransport_SSZTransportHttpDataSource_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(th);
    }
  }

  public void setDataSourceType(int type) {
    IAFz3z entry = perfEntry;
    if (entry == null || !(Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(type)}, this, entry, false, 157252, new Class[]{Integer.TYPE}, Void.TYPE)[0]) {
      try {
        SSZAVTransport.setDataSourceType(type);
      } catch (Throwable th) {
        INVOKEVIRTUAL_com_dalveren_sz_ssztransport_SSZTransportHttpDataSource_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(th);
      }
    }
  }

  public void setSliceUrl(String url) {
    if (!ShPerfA.perf(new Object[]{url}, this, perfEntry, false, 157251, new Class[]{String.class}, Void.TYPE).on) {
      try {
        this.sszavTransporter.nativeSetSliceUrl(this.mNativeContext, url);
      } catch (Throwable th) {
        INVOKEVIRTUAL_com_dalveren_sz_ssztransport_SSZTransportHttpDataSource_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(th);
      }
    }
  }

  /**
   * Records the open time, which the first read then clears. Returns -1 if the native call throws.
   */
  public long open(String dataSpec) {
    IAFz3z entry = perfEntry;
    if (entry != null) {
      Object[] result = ShPerfB.perf(new Object[]{dataSpec}, this, entry, false, 157249, new Class[]{String.class}, Long.TYPE);
      if ((Boolean) result[0]) {
        return (Long) result[1];
      }
    }
    try {
      this.startOpenTime = System.currentTimeMillis();
      return this.sszavTransporter.nativeOpen(this.mNativeContext, dataSpec);
    } catch (Throwable th) {
      INVOKEVIRTUAL_com_dalveren_sz_ssztransport_SSZTransportHttpDataSource_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(th);
      return -1;
    }
  }

  @SuppressLint({"LongLogTag"})
  public int read(byte[] buffer, int offset, int readLength) {
    if (ShPerfC.checkNotNull(perfEntry)) {
      Object[] args = {buffer, Integer.valueOf(offset), Integer.valueOf(readLength)};
      IAFz3z entry = perfEntry;
      Class[] argTypes = {byte[].class, Integer.TYPE, Integer.TYPE};
      Class intClass = Integer.TYPE;
      if (ShPerfC.on(args, this, entry, false, 157256, argTypes, intClass)) {
        return ((Integer) ShPerfC.perf(new Object[]{buffer, Integer.valueOf(offset), Integer.valueOf(readLength)}, this, perfEntry, false, 157256, new Class[]{byte[].class, Integer.TYPE, Integer.TYPE}, intClass)).intValue();
      }
    }
    try {
      // Requests larger than the buffer are split into chunks of at most 1048576 bytes. Example:
      // 2500000 bytes are requested as 1048576, 1048576, then 402848.
      if (readLength > 1048576) {
        int totalRead = 0;
        while (totalRead < readLength) {
          int chunkLength = readLength - totalRead;
          if (chunkLength >= 1048576) {
            chunkLength = 1048576;
          }
          int chunkRead = (int) this.sszavTransporter.nativeRead(this.mNativeContext, this.readBuffer, offset, chunkLength);
          // A zero or negative chunk ends the loop. The bytes read so far are returned, so an
          // error after some data yields a short count instead of -1, and a non-positive result
          // on the first chunk is passed back as is.
          if (chunkRead <= 0) {
            if (totalRead == 0) {
              totalRead = chunkRead;
            }
            break;
          }
          ((Buffer) this.readBuffer).position(0);
          this.readBuffer.get(buffer, offset + totalRead, chunkRead);
          totalRead += chunkRead;
        }
        // startOpenTime is cleared after the first read following open.
        if (this.startOpenTime != 0) {
          this.startOpenTime = 0;
        }
        return totalRead;
      }
      // A non-positive native result is passed straight back to the caller, with no copy.
      int bytesRead = (int) this.sszavTransporter.nativeRead(this.mNativeContext, this.readBuffer, offset, readLength);
      if (bytesRead > 0) {
        ((Buffer) this.readBuffer).position(0);
        this.readBuffer.get(buffer, offset, bytesRead);
      }
      if (this.startOpenTime != 0) {
        this.startOpenTime = 0;
      }
      return bytesRead;
    } catch (Throwable th) {
      INVOKEVIRTUAL_com_dalveren_sz_ssztransport_SSZTransportHttpDataSource_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(th);
      return -1;
    }
  }

  public void close() {
    if (!ShPerfA.perf(new Object[0], this, perfEntry, false, 157260, new Class[0], Void.TYPE).on) {
      try {
        this.sszavTransporter.nativeClose(this.mNativeContext);
      } catch (Throwable th) {
        INVOKEVIRTUAL_com_dalveren_sz_ssztransport_SSZTransportHttpDataSource_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(th);
      }
    }
  }

  @SuppressLint({"LongLogTag"})
  public void updateVideoPlayTime(long currentPosition) {
    if (ShPerfC.checkNotNull(perfEntry)) {
      Object[] args = {Long.valueOf(currentPosition)};
      IAFz3z entry = perfEntry;
      Class[] argTypes = {Long.TYPE};
      Class voidClass = Void.TYPE;
      if (ShPerfC.on(args, this, entry, false, 157259, argTypes, voidClass)) {
        ShPerfC.perf(new Object[]{Long.valueOf(currentPosition)}, this, perfEntry, false, 157259, new Class[]{Long.TYPE}, voidClass);
        return;
      }
    }
    try {
      // The position is divided by 1000 with truncation, so 12500 becomes 12.
      this.sszavTransporter.updateVideoPlayTime(this.mNativeContext, currentPosition / 1000);
    } catch (Throwable th) {
      INVOKEVIRTUAL_com_dalveren_sz_ssztransport_SSZTransportHttpDataSource_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(th);
    }
  }

  public static void INVOKEVIRTUAL_com_dalveren_sz_ssztransport_SSZTransportHttpDataSource_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(Throwable th) {
  }
}
