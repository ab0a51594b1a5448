package com.dalveren.sz.ssztransport;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.livetechtrackreport.proto.LiveTechEventID;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sz.ssztracking.a;
import com.dalveren.sz.utils.c;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Entry points for the playback transport. Each static method first offers the call to the hook in
 * perfEntry; when the hook reports it handled the call, its result is returned and the local logic
 * below is skipped.
 */
public class SSZAVTransport {
  public static class DataSourceType {
    public static IAFz3z perfEntry;

    /**
     * Values passed as dataSourceType to createContext and setDataSourceType. SOURCE_NONE (-1)
     * marks that no source has been chosen.
     */
    public static final int SOURCE_FILE = 2;
    public static final int SOURCE_HTTP = 0;
    public static final int SOURCE_NONE = -1;
    public static final int SOURCE_P2P = 1;
  }

  // The native library's calls go to its stand-in, stubs/.../SSZTransportNative.
  private static volatile boolean isLoadSoWin;
  private static volatile boolean isTriedLoadSo;
  public static IAFz3z perfEntry;

  public long createContext(int dataSourceType, String dataUrl) {
    return SSZTransportNative.createContext(dataSourceType, dataUrl);
  }

  // Process CPU usage since the previous sample, relative to the system CPU usage where that can be read.
  public static float app_cpu_usage() {
    // Both hooks are checked before any file is read, so a handled hook avoids all /proc access.
    AFz2aModel model = ShPerfA.perf(new Object[0], null, perfEntry, true, 157230, new Class[0], Float.TYPE);
    if (model.on) {
      return (Float) model.result;
    }
    AFz2aModel utilsModel = ShPerfA.perf(new Object[0], null, c.perfEntry, true, 110088, new Class[0], Float.TYPE);
    if (utilsModel.on) {
      return (Float) utilsModel.result;
    }
    long totalTime;
    totalTimeRead:
    {
      if (ShPerfC.checkNotNull(c.perfEntry)
          && ShPerfC.on(new Object[0], null, c.perfEntry, true, 110090, new Class[0], Long.TYPE)) {
        totalTime = (Long) ShPerfC.perf(new Object[0], null, c.perfEntry, true, 110090, new Class[0], Long.TYPE);
        break totalTimeRead;
      }
      // Only below API 26 is /proc/stat read. From API 26 on, totalTime falls back to
      // elapsedRealtime and the system share stays 0.
      if (Build.VERSION.SDK_INT < 26) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000)) {
          // The first line of /proc/stat is the aggregate "cpu" line. fields[0] is the label, so
          // the counters start at fields[1].
          String[] fields = reader.readLine().split("\\s+");
          if (fields != null && fields.length >= 8) {
            long user = Long.parseLong(fields[1]);
            long nice = Long.parseLong(fields[2]);
            long system = Long.parseLong(fields[3]);
            long idle = Long.parseLong(fields[4]);
            // fields[5] and fields[6] are parsed but not kept. A malformed value still throws
            // here, and the catch then falls back to elapsedRealtime.
            Long.parseLong(fields[5]);
            Long.parseLong(fields[6]);
            long softIrq = Long.parseLong(fields[7]);
            long clockFactor = c.e;
            // The system CPU time is stored before the total is returned, so it pairs with this
            // sample's totalTime when the next call computes systemUsage.
            c.d = system * clockFactor;
            totalTime = (user + nice + system + idle + softIrq) * clockFactor;
            break totalTimeRead;
          }
        } catch (Exception ignored) {
        }
      }
      // Reached on API 26 and above, on a short line, or on any read or parse failure.
      totalTime = SystemClock.elapsedRealtime();
    }
    AFz2aModel processModel = ShPerfA.perf(new Object[0], null, c.perfEntry, true, 110091, new Class[0], Long.TYPE);
    long processTime;
    if (processModel.on) {
      processTime = (Long) processModel.result;
    } else {
      int myPid = android.os.Process.myPid();
      try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + myPid + "/stat")), 1000)) {
        String[] fields = reader.readLine().split("\\s+");
        // After splitting on whitespace, fields[13] and fields[14] are this process's user and
        // system tick counts. Fewer than 14 fields gives processTime 0.
        if (fields != null && fields.length > 13 && !TextUtils.isEmpty(fields[13])) {
          long userTime = Long.parseLong(fields[13]);
          long systemTime = Long.parseLong(fields[14]);
          Long.parseLong(fields[15]);
          Long.parseLong(fields[16]);
          processTime = (userTime + systemTime) * c.e;
        } else {
          processTime = 0L;
        }
      } catch (Exception ignored) {
        processTime = 0L;
      }
    }
    // A processTime of 0 means no reading was available. The baseline is then reset to 0, so the
    // next call returns 0 as well.
    if (processTime != 0L) {
      long lastTotalTime = c.a;
      if (lastTotalTime != 0L) {
        // Example: with a process delta of 50, a total delta of 1000 and c.f of 1, the result is
        // 50 / 1000 * 100 = 5. The cast truncates, so 4.9 becomes 4.
        int processUsage = (int) ((float) (processTime - c.b) / ((totalTime - lastTotalTime) * c.f) * 100.0f);
        int systemUsage = 0;
        if (Build.VERSION.SDK_INT < 26) {
          // This is computed only where /proc/stat was read. Otherwise it stays 0.
          systemUsage = (int) ((float) (c.d - c.c) / ((totalTime - c.a) * c.f) * 100.0f);
        }
        // The baselines are updated only after both deltas are computed, because the deltas read
        // the old values.
        c.b = processTime;
        c.a = totalTime;
        c.c = c.d;
        // A systemUsage of 0 divides by 100 instead. Example: processUsage 5 gives 0.05. With
        // systemUsage 20 the result is 0.25, the process share of the system time.
        return processUsage * 1.0f / (systemUsage == 0 ? 100 : systemUsage);
      }
    }
    // This first-sample path records the baseline and returns 0.
    c.b = processTime;
    c.a = totalTime;
    return 0.0f;
  }

  private static void loadSoLibrary() {
    if (ShPerfC.checkNotNull(perfEntry)
        && ShPerfC.on(new Object[0], null, perfEntry, true, 157229, new Class[0], Void.TYPE)) {
      ShPerfC.perf(new Object[0], null, perfEntry, true, 157229, new Class[0], Void.TYPE);
      return;
    }
    try {
      if (isLoadSoWin) {
        return;
      }
      isLoadSoWin = false;
      isTriedLoadSo = true;
    } catch (Throwable th) {
      INVOKEVIRTUAL_com_dalveren_sz_ssztransport_SSZAVTransport_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(th);
    }
  }

  /**
   * A type of 0 is reported as a heartbeat event. Any other value is reported as an action event.
   */
  public static void reportActionEvent(int type, String body) {
    Class intClass = Integer.TYPE;
    if (ShPerfC.checkNotNull(perfEntry)) {
      Object[] args = {Integer.valueOf(type), body};
      IAFz3z entry = perfEntry;
      Class[] argTypes = new Class[2];
      argTypes[0] = intClass;
      argTypes[1] = String.class;
      Class voidClass = Void.TYPE;
      if (ShPerfC.on(args, null, entry, true, 157232, argTypes, voidClass)) {
        Object[] perfArgs = {Integer.valueOf(type), body};
        IAFz3z perfEntryNow = perfEntry;
        Class[] perfArgTypes = new Class[2];
        perfArgTypes[0] = intClass;
        perfArgTypes[1] = String.class;
        ShPerfC.perf(perfArgs, null, perfEntryNow, true, 157232, perfArgTypes, voidClass);
        return;
      }
    }
    com.dalveren.livetechtrackreport.c reporter = com.dalveren.livetechtrackreport.c.a(null);
    // A null reporter throws here, before the try block. Exceptions raised while building or
    // sending the event are swallowed.
    Objects.requireNonNull(reporter);
    if (com.dalveren.livetechtrackreport.c.perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(type), body}, reporter, com.dalveren.livetechtrackreport.c.perfEntry, false, 157279, new Class[]{Integer.TYPE, String.class}, Void.TYPE)[0]) {
      int value = type == 0 ? LiveTechEventID.P2PHeartBeatEvent.getValue() : LiveTechEventID.P2PActionEvent.getValue();
      try {
        reporter.b();
        a.e(reporter.g.a(value, body));
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Same as reportActionEvent, but the body is raw bytes.
   */
  public static void reportActionEventFromByteBody(int type, byte[] body) {
    Class intClass = Integer.TYPE;
    Object[] args = {Integer.valueOf(type), body};
    IAFz3z entry = perfEntry;
    Class[] argTypes = new Class[2];
    argTypes[0] = intClass;
    argTypes[1] = byte[].class;
    Class voidClass = Void.TYPE;
    if (!ShPerfA.perf(args, null, entry, true, 157233, argTypes, voidClass).on) {
      com.dalveren.livetechtrackreport.c reporter = com.dalveren.livetechtrackreport.c.a(null);
      Objects.requireNonNull(reporter);
      if (ShPerfC.checkNotNull(com.dalveren.livetechtrackreport.c.perfEntry)) {
        Object[] reporterArgs = {Integer.valueOf(type), body};
        IAFz3z reporterEntry = com.dalveren.livetechtrackreport.c.perfEntry;
        Class[] reporterArgTypes = new Class[2];
        reporterArgTypes[0] = intClass;
        reporterArgTypes[1] = byte[].class;
        if (ShPerfC.on(reporterArgs, reporter, reporterEntry, false, 157280, reporterArgTypes, voidClass)) {
          Object[] perfArgs = {Integer.valueOf(type), body};
          IAFz3z perfEntryNow = com.dalveren.livetechtrackreport.c.perfEntry;
          Class[] perfArgTypes = new Class[2];
          perfArgTypes[0] = intClass;
          perfArgTypes[1] = byte[].class;
          ShPerfC.perf(perfArgs, reporter, perfEntryNow, false, 157280, perfArgTypes, voidClass);
          return;
        }
      }
      int value = type == 0 ? LiveTechEventID.P2PHeartBeatEvent.getValue() : LiveTechEventID.P2PActionEvent.getValue();
      try {
        reporter.b();
        a.e(reporter.g.b(value, body));
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * The value is only stored on the reporter's creator and is not sent. It is dropped when the
   * creator is null.
   */
  public static void reportNatType(int natType) {
    IAFz3z entry = perfEntry;
    if (entry == null || !(Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(natType)}, null, entry, true, 157234, new Class[]{Integer.TYPE}, Void.TYPE)[0]) {
      com.dalveren.livetechtrackreport.c reporter = com.dalveren.livetechtrackreport.c.a(null);
      Objects.requireNonNull(reporter);
      if (com.dalveren.livetechtrackreport.c.perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(natType)}, reporter, com.dalveren.livetechtrackreport.c.perfEntry, false, 157282, new Class[]{Integer.TYPE}, Void.TYPE)[0]) {
        com.dalveren.livetechtrackreport.creator.a creator = reporter.g;
        if (creator != null) {
          creator.c = natType;
        }
      }
    }
  }

  /**
   * The value is stored for later reports and is dropped when the creator is null.
   */
  public static void reportP2PInfo(String info) {
    if (ShPerfC.checkNotNull(perfEntry)) {
      Object[] args = {info};
      IAFz3z entry = perfEntry;
      Class[] argTypes = {String.class};
      if (ShPerfC.on(args, null, entry, true, 157235, argTypes, Void.TYPE)) {
        ShPerfC.perf(new Object[]{info}, null, perfEntry, true, 157235, new Class[]{String.class}, Void.TYPE);
        return;
      }
    }
    com.dalveren.livetechtrackreport.c reporter = com.dalveren.livetechtrackreport.c.a(null);
    Objects.requireNonNull(reporter);
    if (ShPerfC.checkNotNull(com.dalveren.livetechtrackreport.c.perfEntry) && ShPerfC.on(new Object[]{info}, reporter, com.dalveren.livetechtrackreport.c.perfEntry, false, 157283, new Class[]{String.class}, Void.TYPE)) {
      ShPerfC.perf(new Object[]{info}, reporter, com.dalveren.livetechtrackreport.c.perfEntry, false, 157283, new Class[]{String.class}, Void.TYPE);
    } else {
      com.dalveren.livetechtrackreport.creator.a creator = reporter.g;
      if (creator != null) {
        creator.f = info;
      }
    }
  }

  // The P2P settings: the stand-in library fetches over HTTP only and takes none of them.
  public void setHttpToP2PCacheTime(long context, int httpCacheTime, int p2pCacheTime) {
  }

  public void setP2pQuickOffset(long context, int offset) {
  }

  public void setStunServer(long context, String stunUrl) {
  }

  public void nativeSetSliceUrl(long context, String url) {
  }

  public long nativeOpen(long context, String dataSpec) {
    return SSZTransportNative.open(context, dataSpec);
  }

  public long nativeRead(long context, ByteBuffer buffer, int offset, int length) {
    return SSZTransportNative.read(context, buffer, offset, length);
  }

  public void nativeClose(long context) {
    SSZTransportNative.close(context);
  }

  public void updateVideoPlayTime(long context, long playTime) {
    SSZTransportNative.updatePlayTime(context, playTime);
  }

  /**
   * Three hooks are checked in turn: this class, the reporter and the creator. Any of them can
   * take over before the field is written.
   */
  public static void setDataSourceType(int type) {
    Class intClass = Integer.TYPE;
    Object[] args = {Integer.valueOf(type)};
    IAFz3z entry = perfEntry;
    Class[] argTypes = new Class[1];
    argTypes[0] = intClass;
    Class voidClass = Void.TYPE;
    if (ShPerfA.perf(args, null, entry, true, 157236, argTypes, voidClass).on) {
      return;
    }
    com.dalveren.livetechtrackreport.c reporter = com.dalveren.livetechtrackreport.c.a(null);
    Objects.requireNonNull(reporter);
    Object[] reporterArgs = {Integer.valueOf(type)};
    IAFz3z reporterEntry = com.dalveren.livetechtrackreport.c.perfEntry;
    Class[] reporterArgTypes = new Class[1];
    reporterArgTypes[0] = intClass;
    if (!ShPerfA.perf(reporterArgs, reporter, reporterEntry, false, 157284, reporterArgTypes, voidClass).on) {
      com.dalveren.livetechtrackreport.creator.a creator = reporter.g;
      if (creator != null) {
        Object[] creatorArgs = {Integer.valueOf(type)};
        IAFz3z creatorEntry = com.dalveren.livetechtrackreport.creator.a.perfEntry;
        Class[] creatorArgTypes = new Class[1];
        creatorArgTypes[0] = intClass;
        if (!ShPerfA.perf(creatorArgs, creator, creatorEntry, false, 157371, creatorArgTypes, voidClass).on) {
          creator.d = type;
        }
      }
    }
  }

  public static void setSDKType(int sdkType) {
    IAFz3z entry = perfEntry;
    if (entry == null || !(Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(sdkType)}, null, entry, true, 157237, new Class[]{Integer.TYPE}, Void.TYPE)[0]) {
      com.dalveren.livetechtrackreport.c reporter = com.dalveren.livetechtrackreport.c.a(null);
      Objects.requireNonNull(reporter);
      if (com.dalveren.livetechtrackreport.c.perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(sdkType)}, reporter, com.dalveren.livetechtrackreport.c.perfEntry, false, 157285, new Class[]{Integer.TYPE}, Void.TYPE)[0]) {
        com.dalveren.livetechtrackreport.creator.a creator = reporter.g;
        if (creator != null && (com.dalveren.livetechtrackreport.creator.a.perfEntry == null || !(Boolean) ShPerfB.perf(new Object[]{Integer.valueOf(sdkType)}, creator, com.dalveren.livetechtrackreport.creator.a.perfEntry, false, 157372, new Class[]{Integer.TYPE}, Void.TYPE)[0])) {
          creator.e_3 = sdkType;
        }
      }
    }
  }

  /**
   * Falls back to SSZTransportNetStatusProvider when the hook is absent or does not handle the
   * call.
   */
  public static boolean isWifi() {
    IAFz3z entry = perfEntry;
    if (entry != null) {
      Object[] result = ShPerfB.perf(new Object[0], null, entry, true, 157231, new Class[0], Boolean.TYPE);
      if ((Boolean) result[0]) {
        return (Boolean) result[1];
      }
    }
    return SSZTransportNetStatusProvider.getInstance().isWifi();
  }

  public static boolean isIsLoadSoWin() {
    return isLoadSoWin;
  }

  public static boolean isIsTriedLoadSo() {
    return isTriedLoadSo;
  }

  public static synchronized void loadSoFiles() {
  }

  public static void INVOKEVIRTUAL_com_dalveren_sz_ssztransport_SSZAVTransport_com_dalveren_app_asm_fix_printstack_PrintStackTraceShieldFix_printStackTrace(Throwable th) {
  }

  static {
    loadSoFiles();
  }
}
