package com.dalveren.logging.api.monitor;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface MonitorReporter {
  void reportMonitor(MonitorContainerType type, String value, Map<String, String> tags);

  @NotNull
  ReportResult report(@NotNull MonitorEvent event);

  void reportRuntime(RuntimeType runtime, String value, Map<String, String> tags);

  void reportNetwork(NetworkProtocol protocol, String host, String value, Map<String, String> tags);

  void mtBizReport(String tag, String value, String extra, Throwable exception, Map<String, String> params);

  /**
   * Helper for callers that leave out trailing arguments of mtBizReport.
   */
  final class Defaults {
    /**
     * mtBizReport(tag, value, extra, ...) — exception and params default to null when their mask bits are set.
     */
    public static void mtBizReport(MonitorReporter _this, String tag, String value, String extra, Throwable exception, Map params, int i, Object obj) {
      // A non-null marker means a super call, which this helper cannot serve.
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this " +
            "target, function: mtBizReport");
      }
      // Bit 8 forces exception to null and bit 16 forces params to null; for example, a mask of 24
      // sends both as null.
      _this.mtBizReport(tag, value, extra, (i & 8) != 0 ? null : exception, (i & 16) != 0 ? null : params);
    }
  }
}
