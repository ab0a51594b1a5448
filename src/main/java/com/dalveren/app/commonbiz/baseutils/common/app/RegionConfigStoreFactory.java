package com.dalveren.app.commonbiz.baseutils.common.app;

import com.dalveren.app.commonbiz.baseutils.data.store.RegionConfigStore;
import com.dalveren.core.datastore.config.DataStoreConfig;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.app.infra.storage.util.datastore.DataStoreHelper;
import com.dalveren.app.infra.utils.DataStoreNames;
import com.dalveren.core.datastore.DataStore;
import com.dalveren.vn.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Builds the RegionConfigStore from a data store named "region_config_store" plus the text of the
 * bundled raw config resource.
 */
public final class RegionConfigStoreFactory implements dagger.internal.d {

    public final AppModule appModule;

    public final dagger.internal.d<DataStoreFactory> dataStoreFactoryProvider;

    public final dagger.internal.d<DataStoreConfig> dataStoreConfigProvider;

    public final dagger.internal.d<DataStoreHelper> dataStoreHelperProvider;

    public RegionConfigStoreFactory(
            AppModule appModule, dagger.internal.d<DataStoreFactory> dataStoreFactoryProvider,
            dagger.internal.d<DataStoreConfig> dataStoreConfigProvider,
            dagger.internal.d<DataStoreHelper> dataStoreHelperProvider) {
        this.appModule = appModule;

        this.dataStoreFactoryProvider = dataStoreFactoryProvider;
        this.dataStoreConfigProvider = dataStoreConfigProvider;
        this.dataStoreHelperProvider = dataStoreHelperProvider;
    }

    @Override
    public Object get() {
        DataStoreFactory dataStoreFactory = dataStoreFactoryProvider.get();
        DataStoreConfig dataStoreConfig = dataStoreConfigProvider.get();
        DataStoreHelper dataStoreHelper = dataStoreHelperProvider.get();

        // The store name is a fixed key; changing it points the store at different persisted data.
        DataStore dataStore = dataStoreFactory.create(
                DataStoreNames.ContextHolder.context, "region_config_store", dataStoreConfig);

        // Read the bundled region config; fall back to an empty config on failure.
        String config;
        try {
            // Reads through AppKit.context, not the context passed to the data store factory, so
            // that context must be set before this runs.
            InputStream stream = com.ixtefen.android.appkit.tools.AppKit.context.getResources()
                    .openRawResource(R.raw.config);
            Writer writer = new StringWriter();
            // Copies in 1024-character chunks until read returns -1. A resource of, for example,
            // 2500 chars takes three reads: 1024, 1024 and 452.
            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
                int read;
                while ((read = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, read);
                }
            } finally {
                // Only the underlying stream is closed; closing it in finally releases the
                // resource even when a read throws.
                if (stream != null) {
                    stream.close();
                }
            }
            config = writer.toString();
        } catch (IOException e) {
            com.ixtefen.android.appkit.logging.Logger.error(e);
            config = "";
        }

        return new RegionConfigStore(dataStore, dataStoreHelper, config);
    }
}
