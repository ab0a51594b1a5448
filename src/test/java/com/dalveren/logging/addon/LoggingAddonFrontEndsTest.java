/*
 * Drives the React Native modules and the web bridge modules the way their hosts create them, and
 * checks the JSON answers and the rows stored. Every answer lands in the single-slot answer array.
 * The Promise proxy writes the called method's name and first argument there, and web() writes the
 * bridge's response. Before each test the write queue is drained and all logging toggles are
 * switched on, so accepted requests are stored.
 */
package com.dalveren.logging.addon;

import static com.dalveren.logging.LoggingTestSupport.drain;
import static com.dalveren.logging.LoggingTestSupport.rows;
import static org.junit.Assert.assertEquals;

import com.dalveren.logging.addon.bridge.react.RnLoggingModule;
import com.dalveren.logging.addon.bridge.react.RnLoggingModuleV2;
import com.dalveren.logging.config.ConfigManager2;
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The React Native packages and the web bridges, as their hosts create them, feeding the SDK. */
@RunWith(RobolectricTestRunner.class)
public class LoggingAddonFrontEndsTest {
  private static final String OK = "{\"error\":0,\"errorMessage\":\"\"}";
  private static final String INVALID = "{\"error\":1,\"errorMessage\":\"parameter invalid\"}";
  /**
   * A one-slot array so the lambdas can write the latest answer. A call that never answers leaves
   * the previous value there.
   */
  private final String[] answer = new String[1];

  @Before
  public void logsOn() throws Exception {
    drain();
    ConfigManager2.INSTANCE.updateToggles(true, true, true, true);
  }

  private Promise promise() {
    // Any Promise method called, such as resolve or reject, is recorded as its name and first
    // argument, which gives strings like "resolve " followed by OK.
    return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
        (proxy, method, args) -> answer[0] = method.getName() + " " + args[0]);
  }

  private String web(String module, String json) {
    // A new WebBridgeModules is built for each call, and every module whose name matches gets the
    // request.
    for (WebBridgeModule<?, ?> bridge : new WebBridgeModules(RuntimeEnvironment.getApplication(), new LoggingAddon()).getModules()) {
      if (bridge.getModuleName().equals(module)) {
        bridge.call(json, response -> answer[0] = response);
      }
    }
    // If no module matches, the previous answer is returned unchanged.
    return answer[0];
  }

  @Test
  public void reactModulesTakeValidRequestsAndRefuseOthers() throws Exception {
    RnLoggingModule module = (RnLoggingModule) new RnLoggingPackage(new LoggingAddonService())
        .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
    // Counts are taken relative to a starting value, because type 3 rows may remain from earlier
    // tests.
    int before = rows(3);
    module.mtBizReport("{\"bizType\":\"chat\",\"eventName\":\"sent\"}", promise());
    assertEquals("resolve " + OK, answer[0]);
    // The promise is answered before the row is stored, so the queue is drained before counting.
    drain();
    assertEquals(before + 1, rows(3));
    // Without eventName the request is refused with INVALID.
    module.mtBizReport("{\"bizType\":\"chat\"}", promise());
    assertEquals("resolve " + INVALID, answer[0]);

    // The V2 package takes a different ReactApplicationContext type, the one from its own bridge
    // package.
    RnLoggingModuleV2 v2 = (RnLoggingModuleV2) new RnLoggingPackageV2(new LoggingAddonServiceV2()).createNativeModules(
        new com.facebook.shopee.react.bridge.ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
    v2.traceLog("{\"tag\":\"cart\",\"level\":\"info\",\"message\":\"opened\"}", promise());
    assertEquals("resolve " + OK, answer[0]);
  }

  @Test
  public void webBridgesCheckEachRequestBeforeTheSdkGetsIt() throws Exception {
    // Rows from customEvent are counted as type 1.
    int before = rows(1);
    assertEquals(OK, web("customEvent", "{\"eventName\":\"share\",\"behavior\":{\"pageId\":\"pdp\"}}"));
    drain();
    assertEquals(before + 1, rows(1));
    assertEquals(OK, web("behaviorReport", "{\"behaviorId\":\"clicked\",\"behavior\":{\"targetName\":\"buy\"}}"));
    assertEquals(OK, web("mtContainerReport", "{\"containerType\":\"web\",\"eventName\":\"load\"}"));
    assertEquals(OK, web("mtRouteReport", "{\"runtimeType\":\"native\",\"eventName\":\"home\"}"));
    // Unknown values, missing fields and no request at all are refused.
    assertEquals(INVALID, web("behaviorReport", "{\"behaviorId\":\"tapped\",\"behavior\":{\"targetName\":\"buy\"}}"));
    assertEquals(INVALID, web("mtContainerReport", "{\"containerType\":\"flutter\",\"eventName\":\"load\"}"));
    assertEquals(INVALID, web("mtRouteReport", "{\"runtimeType\":\"rn\"}"));
    assertEquals(INVALID, web("traceLog", "{\"tag\":\"cart\",\"level\":\"fatal\",\"message\":\"x\"}"));
    // A null request is refused as well.
    assertEquals(INVALID, web("customEvent", null));
  }
}
