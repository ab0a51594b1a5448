/*
 * Exercises the React init service taken from the service router, checking three things: the
 * package lists it gives the React host, the message processors it registers and the data-bridge
 * providers it offers to pages. The tests read or replace process-wide singletons such as config
 * managers, the client URL and event bus registrations, and they put each one back in a finally
 * block or by unregistering. That way later tests in the same JVM see the defaults again.
 * Providers answer from whatever their managers hold at the time, so the config tests either poll
 * a local server or install a proxy controller.
 */
package com.dalveren.app.container.rn.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.databridge.impl.DataBridgeProvider;
import com.dalveren.app.application.launch.business.container.ContainerProcessorRegistry;
import com.dalveren.app.container.api.MessageProcessor;
import com.dalveren.app.container.rn.api.RNInitService;
import com.dalveren.app.container.rn.react.ContainerReactPackage;
import com.dalveren.app.container.rn.react.ContainerReactPackages;
import com.dalveren.app.container.rn.react.ReactApplication;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.logging.addon.RnLoggingPackage;
import com.dalveren.logging.addon.RnLoggingPackageV2;
import com.dalveren.logging.addon.bridge.react.RnLoggingModuleV2;
import com.dalveren.logging.config.ConfigManager2;
import com.facebook.react.bridge.Promise;
import com.facebook.shopee.react.ReactPackage;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import android.provider.Settings;

import com.dalveren.app.StubServer;
import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.app.remoteconfig.util.RemoteConfigController;
import com.dalveren.ccms.CcmsClient;
import com.google.gson.JsonObject;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The React host's init service as the app's start registers it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class RNInitServiceImplTest {
    /**
     * Looked up once per test instance; the casts to RNInitServiceImpl below assume the router
     * returns that implementation.
     */
    private final RNInitService service = ServiceRouter.get(RNInitService.class);

    @Test
    public void hostPackageListsCarryTheContainerAndLoggingPackages() throws Exception {
        // The default list is read from ContainerReactPackages directly, not through the service,
        // and must hold both the container and the logging package.
        assertTrue(ContainerReactPackages.reactPackages().stream().anyMatch(p -> p instanceof ContainerReactPackage));
        assertTrue(ContainerReactPackages.reactPackages().stream().anyMatch(p -> p instanceof RnLoggingPackage));

        // The fork host's list: its logging module takes a trace log from a page.
        ConfigManager2.INSTANCE.updateToggles(true, true, true, true);
        // The V2 list is built only after all four toggles are turned on, and the first
        // RnLoggingPackageV2 in it supplies the module under test.
        ReactPackage logging = ((RNInitServiceImpl) service).getReactPackagesV2().stream()
                .filter(p -> p instanceof RnLoggingPackageV2).findFirst().get();
        RnLoggingModuleV2 module = (RnLoggingModuleV2) logging.createNativeModules(
                new ReactApplicationContext(RuntimeEnvironment.getApplication())).get(0);
        // A one-slot array lets the proxy's lambda record a result, since a lambda cannot assign a
        // local variable.
        String[] answer = new String[1];
        // The proxy records whichever Promise method runs together with its first argument, so a
        // resolve and a reject are told apart by the recorded string's prefix.
        Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[] {Promise.class},
                (proxy, method, args) -> answer[0] = method.getName() + " " + args[0]);
        module.traceLog("{\"tag\":\"cart\",\"level\":\"info\",\"message\":\"opened\"}", promise);
        // A well-formed trace log resolves with error code 0 and an empty error message.
        assertEquals("resolve {\"error\":0,\"errorMessage\":\"\"}", answer[0]);
    }

    @Test
    public void pageMessagesReachTheBusThroughTheProcessorRegistry() {
        // Collects each event's data in arrival order, so the final assert also proves the two bad
        // messages added nothing.
        List<Object> tags = new ArrayList<>();
        EventHandler handler = event -> tags.add(event.data);
        // Registered under the event name the processor posts on the network bus, and unregistered
        // right after the three messages so it collects nothing from other tests.
        EventBus.register("REACT_OPA_LP_PAGE_DID_MOUNT", handler, EventBus.BusType.NETWORK_BUS);
        // The registry maps the page's message name to its processor; the cast holds only if that
        // name maps to a MessageProcessor.
        MessageProcessor processor = (MessageProcessor) new ContainerProcessorRegistry().getProcessor("notifyOpaLpPageDidMount");
        // A well-formed message: the reactTag inside data, 12, is the value the handler receives.
        processor.process(JsonParser.parseString("{\"data\":{\"reactTag\":12}}"));
        // A message without its data, or malformed, is dropped.
        processor.process(JsonParser.parseString("{\"reactTag\":13}"));
        processor.process(JsonParser.parseString("{\"data\":\"x\"}"));
        EventBus.unregister("REACT_OPA_LP_PAGE_DID_MOUNT", handler, EventBus.BusType.NETWORK_BUS);
        assertEquals(List.of(12), tags);
        // Five processors in total; adding or removing one in the service changes this number.
        assertEquals(5, service.provideProcessors().size());
    }

    @Test
    public void dataProvidersAnswerTheirOwnKeysAndServerSettingsReachTheHostConfig() {
        // Providers are found by asking each whether it accepts a key, and the first one that
        // accepts is used.
        DataBridgeProvider md5 = service.provideDataBridgeProviders().stream()
                .filter(p -> p.accept("isMD5ImageLoadingSupported")).findFirst().get();
        // For this key a null request still gives an object keyed by the same name, holding true.
        assertTrue(md5.get(null).get("isMD5ImageLoadingSupported").getAsBoolean());
        // Exactly one provider takes "wifi" and none takes an unknown key, so key lookups never
        // depend on list order.
        assertEquals(1, service.provideDataBridgeProviders().stream().filter(p -> p.accept("wifi")).count());
        assertEquals(0, service.provideDataBridgeProviders().stream().filter(p -> p.accept("unknown")).count());

        // The server address and local-host flag set through the service must appear in the config
        // that the React host's component provides.
        service.setRnServer("127.0.0.1:8081");
        service.setRnLocalHost(true);
        assertEquals("127.0.0.1:8081", ReactApplication.getInstance().daggerComponent.provideReactConfig().host);
        assertTrue(ReactApplication.getInstance().daggerComponent.provideReactConfig().localHost);
    }

    /**
     * Returns the first provider accepting the key; get() throws NoSuchElementException if none
     * does.
     */
    private DataBridgeProvider provider(String key) {
        return service.provideDataBridgeProviders().stream().filter(p -> p.accept(key)).findFirst().get();
    }

    @Test
    public void ccmsProviderAnswersEachGroupsKeysFromTheConfigServer() throws Exception {
        // A local HTTP server that answers with the body set on the next line; try-with-resources
        // closes it even when an assert fails.
        try (StubServer server = new StubServer()) {
            server.body = "{\"modules\":[{\"id\":1,\"name\":\"pdp\",\"version\":2,\"values\":{\"title\":\"Hi\"}}]}";
            // The client's static URL points at the local server, and the manager singleton is
            // cleared so the provider builds a fresh manager that fetches from it; the finally
            // block resets both.
            CcmsClient.serverUrl = server.url();
            CcmsConfigManager.instance = null;
            // A device id is put into secure settings before the provider is first used.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
            DataBridgeProvider ccms = provider("ccmsConfigV2");
            String request = "{\"pdp\":[\"title\",\"none\"],\"other\":[]}";
            // The fetch runs in the background, so this polls up to 100 times at 50 ms, about 5 s,
            // until the answer holds the fetched value; if it never arrives the next assert fails.
            for (int i = 0; i < 100 && !ccms.get(request).toString().contains("Hi"); i++) {
                Thread.sleep(50);
            }
            // Worked case: group "pdp" asks for "title" and "none", giving "Hi" and an empty
            // string for the missing key, while group "other" with no keys gives an empty object.
            assertEquals("{\"pdp\":{\"title\":\"Hi\",\"none\":\"\"},\"other\":{}}", ccms.get(request).toString());
            // A request that does not parse gives an empty object.
            assertEquals("{}", ccms.get("[").toString());
        } finally {
            CcmsClient.serverUrl = null;
            CcmsConfigManager.instance = null;
        }
    }

    @Test
    public void abTestingProviderAnswersByRequestType() {
        JsonObject root = JsonParser.parseString("{\"default\":1}").getAsJsonObject();
        // The controller proxy returns the root object for getRootConfig, "opt" for any other get
        // method whose first argument is "exp", and null otherwise, so "none" is left out of the
        // answer.
        ABTestingConfigManager.instance = new ABTestingConfigManager((RemoteConfigController) Proxy.newProxyInstance(
                RemoteConfigController.class.getClassLoader(), new Class<?>[] {RemoteConfigController.class},
                (proxy, method, args) -> method.getName().equals("getRootConfig") ? root
                        : method.getName().startsWith("get") && "exp".equals(args[0]) ? "opt" : null));
        try {
            DataBridgeProvider ab = provider("abTestingConfigs");
            // Both the features and keys request types look up each key, and a key whose lookup
            // gives null is absent from the result.
            assertEquals("{\"exp\":\"opt\"}", ab.get("{\"type\":\"features\",\"keys\":[\"exp\",\"none\"]}").toString());
            assertEquals("{\"exp\":\"opt\"}", ab.get("{\"type\":\"keys\",\"keys\":[\"exp\"]}").toString());
            // No request, or a type the switch does not name, gives the default configs.
            assertEquals(root, ab.get(null));
            assertEquals(root, ab.get("{\"type\":\"page_props_ab_home\",\"keys\":[\"exp\"]}"));
        } finally {
            // Cleared so other tests build their own manager from the real controller.
            ABTestingConfigManager.instance = null;
        }
    }
}
