/*
 * Checks YmalItemCardConfigLoader against a proxied StabilityConfigProvider whose getString
 * returns the given raw value for "pdp_ymal_item_card_monitor" and sends every other call to the
 * defaults. The loader parses that value into a MonitoryConfig: fields the JSON names override the
 * defaults and the rest keep them, while a null or malformed value gives a disabled config. The
 * provider registry is global, so the one found when the test instance is created is put back
 * after each test.
 */
package com.dalveren.app.container.rn.react.monitor;

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The YMAL item card monitor's config, read from the "pdp_ymal_item_card_monitor" remote value. */
public class YmalItemCardConfigLoaderTest {
    /**
     * JUnit creates a new instance for each test method, so this captures the provider before load
     * replaces it.
     */
    private final StabilityConfigProvider saved = StabilityConfigProvider.get();

    @After
    public void restore() {
        StabilityConfigProvider.register(saved);
    }

    private MonitoryConfig load(String value) {
        StabilityConfigProvider defaults = new StabilityConfigProvider.Defaults();
        StabilityConfigProvider.register((StabilityConfigProvider) Proxy.newProxyInstance(
                StabilityConfigProvider.class.getClassLoader(), new Class<?>[] {StabilityConfigProvider.class},
                (proxy, method, args) -> "getString".equals(method.getName()) && "pdp_ymal_item_card_monitor".equals(args[0])
                        ? value : method.invoke(defaults, args)));
        // invoke returns Object, hence the cast.
        return (MonitoryConfig) new YmalItemCardConfigLoader().invoke();
    }

    @Test
    public void theRemoteValueSetsTheFieldsItNamesAndTheRestKeepTheirDefaults() {
        MonitoryConfig config = load("{\"enable\":true,\"waitingNumber\":5,\"canShowHeight\":80}");
        assertTrue(config.getEnable());
        assertEquals(5, config.getWaitingNumber());
        assertEquals(80, config.getCanShowHeight());
        // Fields the value leaves out keep their defaults: filterCount 1, cardHeight 0.
        assertEquals(1, config.getFilterCount());
        assertEquals(0, config.getCardHeight());
    }

    @Test
    public void aMissingOrUnreadableValueGivesTheDisabledDefault() {
        // A null value and a truncated JSON string must both give the same disabled config rather
        // than throwing.
        for (String value : new String[] {null, "{enable"}) {
            MonitoryConfig config = load(value);
            assertFalse(config.getEnable());
            assertEquals(1, config.getFilterCount());
        }
    }
}
