package com.dalveren.logging.api.aptlog;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

/**
 * Upload trigger with a numeric code; the codes are not contiguous, with gaps at 4 to 10, 16 and
 * 22 to 98.
 */
public enum UploadSource {
  /** 默认、无 */
  UNKNOWN(0),
  POLLING(1),
  /** 推送 */
  PUSH(2),
  /** 手动按钮 */
  PRESS(3),
  /** ANR */
  ANR(11),
  /** Java Crash */
  JAVA_CRASH(12),
  /** Native Crash */
  NATIVE_CRASH(13),
  /** 关键非致命 */
  CRITICAL_NONFATAL(14),
  /** App Launch 手动触发 */
  APP_LAUNCH_MANUAL_TESTING(15),
  FEED_BACK(17),
  /** 重新上传 */
  RE_UPLOAD(18),
  /** 聊天 */
  CHAT_MESSAGE_FAIL(19),
  /** 客服 */
  CUSTOM_SERVICE(20),
  /** Chatbot */
  CHATBOT(21),
  /** 数据迁移 */
  MIGRATION(99);

  private final int code;

  /**
   * The code is fixed per constant, so renumbering changes the value that getCode() returns.
   */
  UploadSource(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }

  /**
   * True only for ANR, JAVA_CRASH, NATIVE_CRASH and CRITICAL_NONFATAL.
   */
  public boolean isApmSource() {
    return ArraysKt.contains(new UploadSource[] {ANR, JAVA_CRASH, NATIVE_CRASH, CRITICAL_NONFATAL}, this);
  }

  /**
   * Display label for each source; a newly added constant needs its own case, or this method
   * throws.
   */
  public @NotNull String uploadSourceString() {
    switch (this) {
      case POLLING:
        // POLLING is labelled "Pull", not "Polling".
        return "Pull";
      case PUSH:
        return "Push";
      case PRESS:
        return "Press";
      case ANR:
        return "ANR";
      case JAVA_CRASH:
        return "JavaCrash";
      case NATIVE_CRASH:
        return "NativeCrash";
      case CRITICAL_NONFATAL:
        return "CriticalNonfatal";
      case APP_LAUNCH_MANUAL_TESTING:
        return "AppLaunchManualTesting";
      case FEED_BACK:
        return "Feedback";
      case RE_UPLOAD:
        return "Reupload";
      case CHAT_MESSAGE_FAIL:
        return "Chat";
      case CUSTOM_SERVICE:
        return "CustomService";
      case CHATBOT:
        return "Chatbot";
      case MIGRATION:
        return "Migration";
      case UNKNOWN:
        return "Unknown";
      default:
        // Unreachable while every constant has a case above.
        throw new NoWhenBranchMatchedException();
    }
  }
}
