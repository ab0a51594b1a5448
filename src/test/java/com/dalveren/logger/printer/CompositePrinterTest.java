/*
 * Checks that CompositePrinter forwards each call to every adapter its supplier returns, in call
 * order. Each Recorder turns a call into a string of level, tag and message, so both adapters can
 * be compared with one expected list. The numbers 2 to 6 in that list show the levels that verbose
 * through error are passed as. It also checks that varargs reach an adapter as an equal array that
 * is not the caller's instance.
 */
package com.dalveren.logger.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;

import com.dalveren.core.context.CoreContext;
import com.dalveren.logger.adapter.LoggerAdapter;
import com.dalveren.logger.config.LoggerConfig;
import com.dalveren.logger.uploader.FlushCallback;
import com.dalveren.logger.uploader.UploadCallback;
import com.dalveren.logger.uploader.UploadRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Every printer call reaches every adapter, in order, with the level it stands for. */
public class CompositePrinterTest {
  /**
   * Keeps every call as a string, plus the arguments of the first log call only, which here is the
   * verbose call.
   */
  static final class Recorder implements LoggerAdapter {
    final List<String> calls = new ArrayList<>();
    Object[] lastArgs;

    @Override public void init(Application application, LoggerConfig config) { calls.add("init"); }

    @Override public void log(CoreContext context, int level, String tag, String message, Object item, Throwable throwable,
        boolean isPostMessage, Object... args) {
      calls.add(level + " " + tag + " " + message);
      // Later calls pass empty varargs; keeping only the first array stops them from overwriting
      // the verbose arguments.
      if (lastArgs == null) {
        lastArgs = args;
      }
    }

    @Override public void setLogLevel(int level) { calls.add("level " + level); }

    @Override public void upload(CoreContext context, UploadRequest request, UploadCallback callback) { calls.add("upload"); }

    @Override public void flush(CoreContext context, boolean flushAll, FlushCallback callback) { calls.add("flush " + flushAll); }
  }

  @Test
  public void fansEachLevelOutToEveryAdapter() {
    Recorder a = new Recorder();
    Recorder b = new Recorder();
    // The supplier returns a, then b. Each adapter must see all eight calls, so the two lists are
    // checked separately against the same expected list.
    CompositePrinter printer = new CompositePrinter(() -> Arrays.asList(a, b));
    CoreContext context = new CoreContext("logging", "Logging");
    Object[] args = {"x"};
    printer.verbose(context, "t", "v", null, false, args);
    printer.debug(context, "t", "d", null, false);
    printer.info(context, "t", "i", null, false);
    printer.warn(context, "t", "w", null, false);
    printer.error(context, "t", "e", null, false);
    printer.setLogLevel(context, 4);
    printer.upload(context, new UploadRequest(null), null);
    printer.flush(context, true, null);
    // The log levels are 2 for verbose through 6 for error. "level 4" is the value passed to
    // setLogLevel.
    List<String> expected = Arrays.asList("2 t v", "3 t d", "4 t i", "5 t w", "6 t e", "level 4", "upload", "flush true");
    assertEquals(expected, a.calls);
    assertEquals(expected, b.calls);
    // The contents are equal, but assertNotSame below shows the adapter got a different array
    // instance from the caller's.
    assertEquals(Arrays.asList(args), Arrays.asList(a.lastArgs));
    assertNotSame(args, a.lastArgs);
  }
}
