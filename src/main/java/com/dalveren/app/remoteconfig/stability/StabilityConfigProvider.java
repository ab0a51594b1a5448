/*
 * Every caller reaches one shared provider through get(), getInstance() or current(), and all
 * three return the same Holder field. register() swaps that field for another implementation.
 * Holder starts with a Defaults instance, so a read made before any registration still finds an
 * object and answers with the caller's own default, or null where no default is passed.
 */
package com.dalveren.app.remoteconfig.stability;

/**
 * Remote stability and performance switches, by key and module; a hash key reads a hidden
 * switch. Until the remote config part registers its provider, every read gives its default.
 */
public interface StabilityConfigProvider {

    boolean isEnabled(String key, String module, String hash, boolean defaultValue);

    boolean getBoolean(String key, String module, String hash, boolean defaultValue);

    String getString(String key, String defaultValue);

    String getString(String key, String module, String defaultValue);

    /**
     * The default comes first here, unlike the other reads, which take it last.
     */
    int getInt(int defaultValue, String key, String module);

    String getConfigString(String key, String module);

    /** A number switch; null when it is not set. */
    default Long getLong(String key, String module) {
        // Defaults does not override this, so before registration it always gives null.
        return null;
    }

    static StabilityConfigProvider get() {
        return Holder.provider;
    }

    static StabilityConfigProvider getInstance() {
        return Holder.provider;
    }

    static StabilityConfigProvider current() {
        return Holder.provider;
    }

    static void register(StabilityConfigProvider provider) {
        // The field is volatile, so later reads on any thread see the new provider; a caller that
        // already fetched the old one keeps using it.
        Holder.provider = provider;
    }

    final class Holder {
        /**
         * Volatile so that a provider registered on one thread is seen by reads on others.
         */
        static volatile StabilityConfigProvider provider = new Defaults();

        private Holder() {
        }
    }

    /** Gives every read its default value. */
    final class Defaults implements StabilityConfigProvider {
        @Override
        public boolean isEnabled(String key, String module, String hash, boolean defaultValue) {
            return defaultValue;
        }

        @Override
        public boolean getBoolean(String key, String module, String hash, boolean defaultValue) {
            return defaultValue;
        }

        @Override
        public String getString(String key, String defaultValue) {
            return defaultValue;
        }

        @Override
        public String getString(String key, String module, String defaultValue) {
            return defaultValue;
        }

        @Override
        public int getInt(int defaultValue, String key, String module) {
            return defaultValue;
        }

        @Override
        public String getConfigString(String key, String module) {
            // This read has no caller default, so an unset value comes back as null.
            return null;
        }
    }
}
