/*
 * Keeps two kinds of state in one process-wide instance, reached through getInstance: a swappable
 * GatewayConfig, and an environment manager built lazily from the host's region and environment.
 * getEnvironmentManager fills that manager and selects an environment once. getEnvironmentConfig
 * instead builds the region's configs anew on every call and scans them, so only it follows later
 * AppConfig changes. Both paths share environmentTypeOf and configsOf: the first turns the
 * environment name into a type number, and the second turns the region into a fixed array of
 * config objects.
 */
package com.ixbevo.network.gateway.api;

import com.ixbevo.basesdk.model.Environment2;
import com.ixbevo.basesdk.model.Region;
import com.ixbevo.basesdk.plugin.module.PluginModuleManager;
import com.ixbevo.network.gateway.environment.EnvironmentManager;
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.model.EnvironmentModel;
import com.ixbevo.network.gateway.manager.GatewayConfig;

/**
 * Where the gateway client's config stands for the code that builds its requests (user agent,
 * remote switches). The gateway's set-up puts the config; until then it is an empty one: no app
 * type, empty locale and bundle version, no remote config. It also holds the gateway environments
 * of the host app's region (endpoints, app id, key, host rules), the host's environment selected.
 */
public final class GatewayRegistry {

    /** Holds the current registry. */
    public static final Holder holder = new Holder();

    /**
     * The field is volatile, so a config set on one thread is seen by code reading it on another;
     * setConfig replaces it whole.
     */
    private volatile GatewayConfig config = new GatewayConfig(null, null, () -> "", "", () -> "");

    /**
     * This always returns the one registry the Holder built, so every caller shares the same
     * config and manager.
     */
    public static GatewayRegistry getInstance() {
        return holder.getCurrent();
    }

    public GatewayConfig getConfig() {
        return config;
    }

    /**
     * There is no null check: a null passed here is stored, and getConfig then returns it.
     */
    public void setConfig(GatewayConfig config) {
        this.config = config;
    }

    /**
     * Null until getEnvironmentManager first completes; volatile, so a manager built on one thread
     * is seen on the others.
     */
    private volatile EnvironmentManager environmentManager;

    /**
     * The region's environments, built on first use from the host's region and environment
     * (PluginModuleManager); a region with no configs or an environment it lacks throws, as the
     * manager's selection does.
     */
    public EnvironmentManager getEnvironmentManager() {
        // The field is read once into a local, so the null test and the return see the same
        // manager.
        EnvironmentManager manager = environmentManager;
        // There is no lock: two threads arriving first can each build a manager, each gets its own
        // back, and the field keeps whichever was stored last.
        if (manager == null) {
            manager = new EnvironmentManager();
            // Configs are added in configsOf's array order; a null region adds nothing.
            for (EnvironmentConfig config : configsOf(PluginModuleManager.INSTANCE.getRegion())) {
                manager.addEnvironment(config);
            }
            // Selection uses the type number, not the name: a host environment of uat becomes UAT,
            // then 5, and 5 is what selectEnvironment receives.
            manager.selectEnvironment(environmentTypeOf(PluginModuleManager.INSTANCE.getEnvironment()));
            // The manager is stored only after selection returns, so a selection that throws
            // leaves the field null, and the next call builds a manager and tries again.
            environmentManager = manager;
        }
        return manager;
    }

    /** The selected environment of the host's region. */
    public EnvironmentModel getEnvironment() {
        // This builds the manager first if needed, so it can throw just as getEnvironmentManager
        // does; later AppConfig changes do not change the answer.
        return getEnvironmentManager().currentEnvironment;
    }

    /** The config of the host's region for its environment; throws when the region has none. */
    public EnvironmentConfig getEnvironmentConfig() {
        // Unlike the manager, this reads the host's environment and region anew on every call and
        // builds new config objects each time.
        int type = environmentTypeOf(PluginModuleManager.INSTANCE.getEnvironment());
        for (EnvironmentConfig config : configsOf(PluginModuleManager.INSTANCE.getRegion())) {
            // The first config whose own type equals the mapped number wins; for example, STABLE
            // maps to 7, so only a config reporting 7 matches.
            if (config.getEnvironmentType() == type) {
                return config;
            }
        }
        // This is reached for a null region, whose array is empty, or when no config reports the
        // mapped type.
        throw new IllegalStateException("no gateway environment " + type + " for the host's region");
    }

    /** The configs' environment types: test 1, dev 2, live staging 3, live 4, UAT 5, staging 6, test-stable 7. */
    static int environmentTypeOf(Environment2 environment) {
        // LIVE, and any constant without its own case, falls to 4, so no Environment2 value maps
        // to 3, and the live staging config is never chosen through this mapping. A null argument
        // throws NullPointerException from the switch itself.
        switch (environment) {
            case TEST: return 1;
            case DEV: return 2;
            case UAT: return 5;
            case STAGING: return 6;
            case STABLE: return 7;
            default: return 4;
        }
    }

    /** The region's seven environment configs (none for an unknown region). */
    static EnvironmentConfig[] configsOf(Region region) {
        // A null region, which PluginModuleManager returns for an unmatched code, gives an empty
        // array rather than an exception.
        if (region == null) {
            return new EnvironmentConfig[0];
        }
        switch (region) {
            // Each case builds seven new config objects on every call, none of them cached, in the
            // same slot order for every region.
            case BR:
                return new EnvironmentConfig[] {
                        new com.ixbevo.network.gateway.environment.config.brazil.TestConfig(),
                        new com.ixbevo.network.gateway.environment.config.brazil.DevConfig(),
                        new com.ixbevo.network.gateway.environment.config.brazil.LiveStagingConfig(),
                        new com.ixbevo.network.gateway.environment.config.brazil.LiveConfig(),
                        new com.ixbevo.network.gateway.environment.config.brazil.UatEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.brazil.StagingConfig(),
                        new com.ixbevo.network.gateway.environment.config.brazil.TestStableEnvironment()};
            case ID:
                return new EnvironmentConfig[] {
                        new com.ixbevo.network.gateway.environment.config.id.IdTestConfig(),
                        new com.ixbevo.network.gateway.environment.config.id.DevEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.id.LiveStagingEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.id.LiveEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.id.IdUatConfig(),
                        new com.ixbevo.network.gateway.environment.config.id.StagingEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.id.IdTestStableConfig()};
            case MY:
                return new EnvironmentConfig[] {
                        new com.ixbevo.network.gateway.environment.config.my.TestEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.my.MyDevConfig(),
                        new com.ixbevo.network.gateway.environment.config.my.MyLiveStagingConfig(),
                        new com.ixbevo.network.gateway.environment.config.my.MyLiveConfig(),
                        new com.ixbevo.network.gateway.environment.config.my.UatEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.my.StagingEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.my.TestStableEnvironment()};
            case PH:
                return new EnvironmentConfig[] {
                        new com.ixbevo.network.gateway.environment.config.ph.TestEnvironmentConfig(),
                        new com.ixbevo.network.gateway.environment.config.ph.DevEnvironmentConfig(),
                        new com.ixbevo.network.gateway.environment.config.ph.LiveStagingEnvironmentConfig(),
                        new com.ixbevo.network.gateway.environment.config.ph.LiveEnvironmentConfig(),
                        new com.ixbevo.network.gateway.environment.config.ph.UatPhConfig(),
                        new com.ixbevo.network.gateway.environment.config.ph.StagingEnvironmentConfig(),
                        new com.ixbevo.network.gateway.environment.config.ph.TestStableEnvironmentConfig()};
            case SG:
                return new EnvironmentConfig[] {
                        new com.ixbevo.network.gateway.environment.config.sg.TestSgConfig(),
                        new com.ixbevo.network.gateway.environment.config.sg.DevSgConfig(),
                        new com.ixbevo.network.gateway.environment.config.sg.LiveStagingSgConfig(),
                        new com.ixbevo.network.gateway.environment.config.sg.LiveSgConfig(),
                        new com.ixbevo.network.gateway.environment.config.sg.UatConfig(),
                        new com.ixbevo.network.gateway.environment.config.sg.StagingSgConfig(),
                        new com.ixbevo.network.gateway.environment.config.sg.TestStableConfig()};
            case TH:
                return new EnvironmentConfig[] {
                        new com.ixbevo.network.gateway.environment.config.th.ThailandTestEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.th.DevConfig(),
                        new com.ixbevo.network.gateway.environment.config.th.LiveStagingConfig(),
                        new com.ixbevo.network.gateway.environment.config.th.LiveConfig(),
                        new com.ixbevo.network.gateway.environment.config.th.ThailandUatEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.th.StagingConfig(),
                        new com.ixbevo.network.gateway.environment.config.th.ThailandTestStableEnvironment()};
            case VN:
                return new EnvironmentConfig[] {
                        new com.ixbevo.network.gateway.environment.config.vn.TestEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.vn.VietnamDevEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.vn.VietnamLiveStagingEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.vn.VietnamLiveEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.vn.UatEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.vn.StagingEnvironment(),
                        new com.ixbevo.network.gateway.environment.config.vn.TestStableEnvironment()};
            // Every current Region constant has its own case, so this branch serves only constants
            // without one.
            default:
                return new EnvironmentConfig[0];
        }
    }

    /**
     * The Holder is created once with the class, as a static final field, so the registry inside
     * it never changes.
     */
    public static final class Holder {
        private final GatewayRegistry current = new GatewayRegistry();

        public GatewayRegistry getCurrent() {
            return current;
        }
    }
}
